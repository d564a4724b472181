package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches certificates against an encoded set of names.
 *
 */
public class CertificateNameMatcher
    implements CertificateSelector {

    public final ASN1Encodable encodedNames;
    
    private final boolean containsDirectoryName(DirectoryName target, GeneralNames names)
    {
	try {
    	    boolean found = false;
    	    
    	    GeneralName[] genNames = names.getNames();
    	    
    	    for(int i = 0; i != genNames.length; ++i) {
    		GeneralName n  = genNames[i];
    		if(n.getTagNo() == 4) {
    		    if(DirectoryName.getInstance(n.getName()).equals(target)) {
    			found = true;
    			break;
    		    }
    		}
    	    }
    	    
    	    return found;
	} catch(ChannelException e) {}
	return false;
	
    }
    
    /**
     * Create a certificate matcher using the encoding of the given name holder.
     *
     */
    public CertificateNameMatcher(NameHolder name)
    {
    	this.encodedNames = name.toEncodable();
    }
    
    /**
     * Create a certificate matcher using the DirectoryName provided.
     * 
     * @param name directory name.
     */
    public CertificateNameMatcher(DirectoryName name) {
	GeneralNames names = new GeneralNames(new GeneralName(name));
	encodedNames = new DistributionPoint(names);
    }
    
    /**
     * @return a clone copy of the matcher.
     */
    @Override
    public Object clone() {	
	try {
	    NameHolder nameHolder = NameHolder.getInstance(encodedNames);
	    return new CertificateNameMatcher(nameHolder);
	} catch(ChannelException e) {}
	return null;
    }
    
    /**
     * @return true if the object is an equivalent matcher, false otherwise.
     */
    @Override
    public boolean equals(Object o) {
	
	if (o == this) {
	    return true;
	}
	
	try {
    	    if (o instanceof CertificateNameMatcher) {
    		CertificateNameMatcher m = (CertificateNameMatcher)o;
    		return encodedNames.equals(m.encodedNames);
    	    }
	} catch(ChannelException e) {}
	return false;

    }
    
    /**
     * @return the hash code for the object.
     */
    @Override
    public int hashCode() {
	try {
	    return encodedNames.hashCode();
	} catch(ChannelException e) {}
	return 0;
    }
    
    /**
     * Return an array of the directory names that the matcher contains.
     *
     * @return an array of directory names. 
     */
    public DirectoryName[] getDirectoryNames() {
	
	GeneralNames names;
	
	if (encodedNames instanceof DistributionPoint)
        {
            names = ((DistributionPoint)encodedNames).getEntityNames();
        }
        else
        {
            names = (GeneralNames)encodedNames;
        }
	
	GeneralName[] genNames = names.getNames();
	List dirNames = new ArrayList(genNames.length);
	
	for(int i = 0; i != genNames.length; ++i) {
	    if(genNames[i].getTagNo() == 4) {
		dirNames.add(DirectoryName.getInstance(genNames[i].getName()));
	    }
	}
	
	return (DirectoryName[])dirNames.toArray(new DirectoryName[dirNames.size()]);
    }
    
    /**
     * @return true if the matcher matches the given certificate, false otherwise.
     */
    @Override
    public boolean matches(Object ob) {
	try {
	    boolean matches = false;
	    if(ob instanceof CertificateWrapper) {
		
		CertificateWrapper cert = (CertificateWrapper)ob;
		
		if (encodedNames instanceof DistributionPoint)
	        {
	            DistributionPoint distributionPoint = (DistributionPoint)encodedNames;
		             
	            IssuerSerialHolder issuerSerial;
	            
	            if ((issuerSerial = distributionPoint.getIssuerSerial()) != null) {
	        	matches = issuerSerial.getSerial().getValue().equals(cert.getSerialNumber()) && containsDirectoryName(cert.getIssuerName(),(issuerSerial.getIssuer())); 
	            }
	            else {
	        	GeneralNames tmpName=distributionPoint.getEntityNames(); 
	        	if(containsDirectoryName(cert.getSubjectName(), tmpName))
	        	    matches = true;
	            }
	        }
	        else {
	        
	            GeneralNames tmpName=(GeneralNames)encodedNames; 
	        
	            if(containsDirectoryName(cert.getSubjectName(), tmpName))
	        	matches = true;
	        }
		
		
	    }
	    return matches;
	} catch(ChannelException e) {}
	return false;
    }
}
