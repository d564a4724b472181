/*
 * Wraps an integer in an ASN.1 primitive and hands out one shared instance per integer value, kept
 * in a static table. valueOf builds the instance on the first request and returns the cached one
 * afterwards, so equal values give the same object. fromObject reuses an existing instance, or
 * converts any other non-null object through Asn1IntegerValue and then goes through the same
 * cache. toString looks up a display name for values 0 to 10 and uses a separate fallback string
 * for any other value.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.math.BigInteger;
import java.util.Hashtable;

import org.apache.cordova.App;

public class EnumeratedValue extends Asn1Object
{
    /** 値 */
    private Asn1IntegerValue value;
    /** 自身のインスタンスを管理するHashtable */
    private static final Hashtable instances;

    public static final int KIND_0A = 0;
    /**
     * Each B constant equals its A constant, so valueOf on either name returns the same cached
     * instance.
     */
    public static final int KIND_0B = KIND_0A;
    public static final int KIND_1A = 1;
    public static final int KIND_1B = KIND_1A;
    public static final int KIND_2A = 2;
    public static final int KIND_2B = KIND_2A;
    public static final int KIND_3A = 3;
    public static final int KIND_3B = KIND_3A;
    public static final int KIND_4A = 4;
    public static final int KIND_4B = KIND_4A;
    public static final int KIND_5A = 5;
    public static final int KIND_5B = KIND_5A;
    public static final int KIND_6A = 6;
    public static final int KIND_6B = KIND_6A;
    public static final int KIND_8A = 8;
    public static final int KIND_8B = KIND_8A;
    public static final int KIND_9A = 9;
    public static final int KIND_9B = KIND_9A;
    public static final int KIND_10A = 10;
    public static final int KIND_10B = KIND_10A;

    private static final String[] NAMES;

    static {
        // The name array and the cache are built in locals and assigned once after the try, so the
        // final fields stay null if building them throws.
        String[] names = null;
        Hashtable table = null;
        try {
            names = new String[] {
                    App.substring("", 2013),
                    App.substring("", 221),
                    App.substring("", 4),
                    StringDecoder.insert(-48, ""),
                    StringDecoder.insert(4, ""),
                    StringDecoder.insert(194, ""),
                    App.substring("", 583),
                    App.substring("", 297),
                    App.substring("", 107),
                    App.substring("", 60),
                    StringDecoder.insert(3, "")
            };
            table = new Hashtable();
        } catch (MhegException e) {
        }
        NAMES = names;
        instances = table;
    }

    /**
     * コンストラクタです。 直接生成しないでください。
     */
    private EnumeratedValue(final int kind)
    {
        value = new Asn1IntegerValue(kind);
    }

    /**
     * 引数の値を持つEnumeratedValueインスタンスを取得します。
     */
    public static EnumeratedValue valueOf(final int value)
    {
        // Check-then-put on the boxed value: the first call with 5 stores a new instance, and
        // later calls with 5 return that same object.
        final Integer key = BitOps.boxInt(value);
        if (!instances.containsKey(key)) {
            instances.put(key, new EnumeratedValue(value));
        }
        return (EnumeratedValue) instances.get(key);
    }

    /**
     * Objectの値でEnumeratedValueインスタンスを取得します。
     */
    public static EnumeratedValue fromObject(final Object object)
    {
        if (object instanceof EnumeratedValue) {
            return (EnumeratedValue) object;
        }
        return (object != null) ? EnumeratedValue.valueOf(
                Asn1IntegerValue.getInstance(object).getValue().intValue()
                )
                : null;
    }

    /** 値を返します。 */
    public BigInteger getValue() {
        try {
            return value.getValue();
        } catch (MhegException e) {
        }
        return null;
    }

    @Override
    public ASN1Primitive toASN1Primitive()
    {
        return value;
    }

    @Override
    public String toString()
    {
        try {
            final int intValue = getValue().intValue();
            // For 3 the name is NAMES[3]; for -1 or 11 the range test fails and the fallback
            // string is used, so the index always stays within the eleven entries.
            final String name = (intValue >= KIND_0A) && (intValue <= KIND_10A) ? NAMES[intValue]
                    : App.substring("", 377);
            return StringDecoder.insert(105, "") + name;
        } catch (MhegException e) {
        }
        return null;
    }

}
