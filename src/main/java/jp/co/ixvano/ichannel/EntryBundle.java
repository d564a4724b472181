package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class EntryBundle extends Asn1Object{
	
	private Hashtable signerMap = new Hashtable();
    private Vector signerOrder = new Vector();

    private EntryBundle(
    		Asn1Sequence seq){
    	Enumeration e = seq.getObjects();

    	while (e.hasMoreElements()){
    		StoreEntry info = StoreEntry.getInstance(e.nextElement());

    		signerMap.put(info.getOid(), info);
    		signerOrder.addElement(info.getOid());
    	}
    }

    public EntryBundle(
        StoreEntry        signer){
    	signerOrder.addElement(signer.getOid());
    	signerMap.put(signer.getOid(), signer);
    }

    public EntryBundle(
        StoreEntry[]        signers){
    	for (int i = 0; i != signers.length; i++){
    		StoreEntry    signer = signers[i];

    		signerOrder.addElement(signer.getOid());
    		signerMap.put(signer.getOid(), signer);
    	}
    }
    
    private final AttributeType[] toArray(Vector objectIDs) {   	
    	AttributeType[] vOids = new AttributeType[objectIDs.size()];
         
    	for(int i = 0; i != vOids.length; i++){
    		vOids[i] = (AttributeType)objectIDs.elementAt(i);
    	}
         
    	return vOids;
    }

    private final AttributeType[] filterSigners(boolean critical){
    	try {
    		Vector selected = new Vector();
         
    		for(int i = 0; i != signerOrder.size(); i++) {
    			Object oid = signerOrder.elementAt(i);
    			StoreEntry signer = (StoreEntry)signerMap.get(oid);
            
    			if (signer.isCritical() == critical){
    				selected.addElement(oid);
    			}
    		}

    		return toArray(selected);
    	} catch (ChannelSecurityException3 e) {
        	return null;
        }
    }
    
    public AttributeType[] getAllSigners(){
    	try {
            return toArray(signerOrder);
        } catch (ChannelSecurityException3 e) {
        	return null;
        }
    }
    
    public AttributeType[] getCriticalSigners(){
    
    	try {
            return filterSigners(true);
        } catch (ChannelSecurityException3 e) {
        	return null;
        }
    }

    public AttributeType[] getNonCriticalSigners()
    {
    	try {
            return filterSigners(false);
        } catch (ChannelSecurityException3 e) {
        	return null;
        }
    }


	public StoreEntry getSigner(AttributeType oid)
    {	
    	try {
            return (StoreEntry)signerMap.get(oid);
        } catch (ChannelSecurityException3 e) {
        	return null;
        }
    }
    
    public boolean sameSigners(EntryBundle other)
    {
        if (this.signerMap.size() == other.signerMap.size()){
        	Enumeration el = signerMap.keys();
            
        	while(el.hasMoreElements()){
        		Object oid = el.nextElement();
               
            	if (!this.signerMap.get(oid).equals(other.signerMap.get(oid))) {
            		return false;
            	}
        	}
            
        	return true;
        }
     
        return false;
    }

    public Enumeration getKeys()
    {
    	try {
            return signerOrder.elements();
        } catch (ChannelSecurityException3 e) {
        	return null;
        }
    }
    
    public ASN1Encodable getEncodable(AttributeType oid)
	 {
		try {
			StoreEntry signer = getSigner(oid);
			return ( (signer != null) ? signer.toAsn1Encodable() : null);
		}catch (ChannelSecurityException3 e) {
	   	    return null;
		}
	}
    
    public static EntryBundle getInstance(
	        AbstractTaggedObject	obj,
	        boolean	isExplicit)
	    {
		try {
        return getInstance(Asn1Sequence.getInstance(obj, isExplicit));
		} catch (ChannelSecurityException3 e) {
    	    return null;
        }
	    }

	    public static EntryBundle getInstance(
	        Object	obj)
	    {
	    	try {
	    		if (obj instanceof EntryBundle){
	    			return (EntryBundle)obj;
	    		}
            
	    		if (obj != null){
	    			return new EntryBundle(Asn1Sequence.getInstance(obj));
	    		}
            
	    		return null;
	    	}catch (ChannelSecurityException3 e) {
	    	    return null;
	    	}
	    }

     
	@Override
	public ASN1Primitive toASN1Primitive() {
		try {
	        AsnVector v = new AsnVector();

	        Enumeration e = signerOrder.elements();

	        while (e.hasMoreElements()){
	            AttributeType oid = (AttributeType)e.nextElement();
	            StoreEntry signer = (StoreEntry)signerMap.get(oid);

	            v.add(signer);
	        }

	        return new AsnDerSequence(v); 
		} catch (ChannelSecurityException3 e) {
	       	        return null;
		}
	}
}
