/*
 * Holds StoreEntry items keyed by their OID while keeping the order in which they were added:
 * lookups go through the Hashtable, and every listing or encoding follows the Vector. Instances
 * come from an ASN.1 sequence through getInstance, or directly from one or more entries.
 * toASN1Primitive writes the entries back as a DER sequence in the stored order. Entries can be
 * split by their critical flag, and two bundles compare by content, not by order.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class EntryBundle extends Asn1Object{
	
	/**
	 * Maps each OID to its StoreEntry. A repeated OID replaces the earlier entry here.
	 */
	private Hashtable extensions = new Hashtable();
    /**
     * OIDs in the order they were added. A repeated OID is appended again, so this can hold more
     * items than extensions.
     */
    private Vector ordering = new Vector();

    private EntryBundle(
    		Asn1Sequence seq){
    	// Each element of the sequence is converted by StoreEntry.getInstance and recorded under
    	// its own OID.
    	Enumeration e = seq.getObjects();

    	while (e.hasMoreElements()){
    		StoreEntry info = StoreEntry.getInstance(e.nextElement());

    		extensions.put(info.getOid(), info);
    		ordering.addElement(info.getOid());
    	}
    }

    public EntryBundle(
        StoreEntry        extension){
    	ordering.addElement(extension.getOid());
    	extensions.put(extension.getOid(), extension);
    }

    public EntryBundle(
        StoreEntry[]        entries){
    	for (int i = 0; i != entries.length; i++){
    		StoreEntry    extension = entries[i];

    		ordering.addElement(extension.getOid());
    		extensions.put(extension.getOid(), extension);
    	}
    }
    
    /**
     * Copies the vector into a new array of the same size, casting each element to AttributeType.
     */
    private final AttributeType[] toArray(Vector objectIDs) {   	
    	AttributeType[] vOids = new AttributeType[objectIDs.size()];
         
    	for(int i = 0; i != vOids.length; i++){
    		vOids[i] = (AttributeType)objectIDs.elementAt(i);
    	}
         
    	return vOids;
    }

    /**
     * Walks ordering so the result keeps insertion order, and keeps each OID whose entry's
     * isCritical equals the flag. Example: for ordering [a, b, c] with only b critical, true gives
     * [b] and false gives [a, c].
     */
    private final AttributeType[] filterSigners(boolean critical){
    	try {
    		Vector selected = new Vector();
         
    		for(int i = 0; i != ordering.size(); i++) {
    			Object oid = ordering.elementAt(i);
    			StoreEntry extension = (StoreEntry)extensions.get(oid);
            
    			if (extension.isCritical() == critical){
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
            return toArray(ordering);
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
            return (StoreEntry)extensions.get(oid);
        } catch (ChannelSecurityException3 e) {
        	return null;
        }
    }
    
    /**
     * Equal only when both tables have the same size and each OID of this bundle maps to an equal
     * entry in other. Order is not compared, and an OID missing from other is compared against
     * null.
     */
    public boolean sameSigners(EntryBundle other)
    {
        if (this.extensions.size() == other.extensions.size()){
        	Enumeration el = extensions.keys();
            
        	while(el.hasMoreElements()){
        		Object oid = el.nextElement();
               
            	if (!this.extensions.get(oid).equals(other.extensions.get(oid))) {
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
            return ordering.elements();
        } catch (ChannelSecurityException3 e) {
        	return null;
        }
    }
    
    public ASN1Encodable getEncodable(AttributeType oid)
	 {
		try {
			StoreEntry extension = getSigner(oid);
			// Gives null when no entry is stored for the OID, otherwise the entry's encodable
			// form.
			return ( (extension != null) ? extension.toAsn1Encodable() : null);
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
	    		// An EntryBundle is returned as it is, any other non-null object is parsed as an
	    		// Asn1Sequence, and null gives null.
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

	        // Entries are emitted in ordering order, so the encoding keeps the order in which they
	        // were read or added.
	        Enumeration e = ordering.elements();

	        while (e.hasMoreElements()){
	            AttributeType oid = (AttributeType)e.nextElement();
	            StoreEntry extension = (StoreEntry)extensions.get(oid);

	            v.add(extension);
	        }

	        return new AsnDerSequence(v); 
		} catch (ChannelSecurityException3 e) {
	       	        return null;
		}
	}
}
