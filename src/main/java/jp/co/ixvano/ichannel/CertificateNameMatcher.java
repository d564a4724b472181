package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;

import java.util.ArrayList;
import java.util.List;

/**
 * Matches certificates against an encoded set of names.
 *
 */
public class CertificateNameMatcher
    implements Matchable {

    public final ASN1Encodable encodedNames;
    
    private final boolean containsDirectoryName(DistinguishedName target, EntrySequence names)
    {
	try {
    	    boolean found = false;
    	    
    	    ProtocolEncoder[] genNames = names.copyElements();
    	    
    	    for(int i = 0; i != genNames.length; ++i) {
    		ProtocolEncoder n  = genNames[i];
    		if(n.getTagNo() == 4) {
    		    if(DistinguishedName.getInstance(n.getName()).equals(target)) {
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
    public CertificateNameMatcher(ContextTaggedValue name)
    {
    	this.encodedNames = name.getValue();
    }
    
    /**
     * Create a certificate matcher using the DirectoryName provided.
     * 
     * @param name directory name.
     */
    public CertificateNameMatcher(DistinguishedName name) {
	EntrySequence names = new EntrySequence(new ProtocolEncoder(name));
	encodedNames = new DistributionPoint(names);
    }
    
    /**
     * @return a clone copy of the matcher.
     */
    @Override
    public Object clone() {	
	try {
	    ContextTaggedValue nameHolder = ContextTaggedValue.getInstance(encodedNames);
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
    public DistinguishedName[] getDirectoryNames() {
	
	EntrySequence names;
	
	if (encodedNames instanceof DistributionPoint)
        {
            names = ((DistributionPoint)encodedNames).getReasons();
        }
        else
        {
            names = (EntrySequence)encodedNames;
        }
	
	ProtocolEncoder[] genNames = names.copyElements();
	List dirNames = new ArrayList(genNames.length);
	
	for(int i = 0; i != genNames.length; ++i) {
	    if(genNames[i].getTagNo() == 4) {
		dirNames.add(DistinguishedName.getInstance(genNames[i].getName()));
	    }
	}
	
	return (DistinguishedName[])dirNames.toArray(new DistinguishedName[dirNames.size()]);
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
		             
	            AlgorithmIdentifier issuerSerial;
	            
	            if ((issuerSerial = distributionPoint.getDistributionPoint()) != null) {
	        	matches = issuerSerial.getSerial().getValue().equals(cert.getSerialNumber()) && containsDirectoryName(cert.getIssuerName(),(issuerSerial.getAlgorithm())); 
	            }
	            else {
	        	EntrySequence tmpName=distributionPoint.getReasons(); 
	        	if(containsDirectoryName(cert.getSubjectName(), tmpName))
	        	    matches = true;
	            }
	        }
	        else {
	        
	            EntrySequence tmpName=(EntrySequence)encodedNames; 
	        
	            if(containsDirectoryName(cert.getSubjectName(), tmpName))
	        	matches = true;
	        }
		
		
	    }
	    return matches;
	} catch(ChannelException e) {}
	return false;
    }
}
