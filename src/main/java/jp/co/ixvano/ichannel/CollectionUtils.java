/*
 * Shared empty constants plus helpers that turn a GeneralizedTime into a Date and turn an
 * EntryBundle's signer arrays into read-only collections. A null bundle yields the shared empty
 * set or list. A CollectionException yields null.
 */
package jp.co.ixvano.ichannel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectionUtils
{
    public static final CertificateWrapper[] EMPTY_HOLDERS;
    public static Set EMPTY_SET;
    public static List EMPTY_LIST;
    
    static
    {
    	try {
            EMPTY_HOLDERS = new CertificateWrapper[0];
            EMPTY_SET = Collections.unmodifiableSet(new HashSet());
            EMPTY_LIST = Collections.unmodifiableList(new ArrayList());
    	} catch (CollectionException e) {
    		throw new RuntimeException(e);
    	}
    }
    
    /**
     * Any parse failure becomes an IllegalStateException whose message is a prefix from
     * StringDecoder.insert followed by the cause's message; the cause itself is not attached.
     */
    public static Date getDate(GeneralizedTime time)
    {
        try {
            return time.parseDate();
        }
        catch (Exception ex)
        {
            throw new IllegalStateException(StringDecoder.insert(24, "") + ex.getMessage());
        }
    }
    
    /**
     * Copying through a HashSet drops duplicate signers and loses array order, while
     * toUnmodifiableList keeps both.
     */
    public static Set toUnmodifiableSetOfNames(EntryBundle bundle) {
        try {
            return bundle == null ? EMPTY_SET : Collections.unmodifiableSet(new HashSet(Arrays.asList(bundle.getCriticalSigners())));
        } catch(CollectionException e) {
            return null;
        }
    }
    public static Set toUnmodifiableSetOfValues(EntryBundle bundle) {
        try {
            return bundle == null ? EMPTY_SET : Collections.unmodifiableSet(new HashSet(Arrays.asList(bundle.getNonCriticalSigners())));
        } catch(CollectionException e) {
            return null;
        }
    }
    public static List toUnmodifiableList(EntryBundle bundle) {
        try {
            // Arrays.asList wraps the array without copying, so the list reads straight from the
            // array that getAllSigners returned.
            return bundle == null ? EMPTY_LIST : Collections.unmodifiableList(Arrays.asList(bundle.getAllSigners()));
        } catch (CollectionException e) {
            return null;
        }
    }
}
