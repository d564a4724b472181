/*
 * Collects Attribute entries in insertion order and builds them into a DistinguishedName, using
 * the StringCodec given to the constructor (DefaultEncoder.INSTANCE by default). Each add method
 * wraps its input in one Attribute, appends it to the shared vector, and returns this for
 * chaining. It returns null when Attribute construction throws ChannelResponseException2. String
 * input goes through helper.encodeValue before it reaches addEntry or addEntries. build reads the
 * vector only when called, so entries added later still count in a later build.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;

import java.util.Vector;

/**
 * Module: ICChannelKit
 * FileName: AttributeListBuilder.java
 *
 * 説明 : 属性情報リストビルダー
 *
 */
public class AttributeListBuilder
{

    /**
     * Raw Vector whose elements build casts back to Attribute, so only Attribute objects may be
     * stored here.
     */
    private Vector attributes = new Vector();
    private StringCodec helper;

    public AttributeListBuilder()
    {
        this(DefaultEncoder.INSTANCE);
    }

    public AttributeListBuilder(StringCodec helper)
    {
        this.helper = helper;
    }

    public DistinguishedName build()
    {
        DistinguishedName ret = null;

        try {

            // The size is taken from the vector at call time. An empty builder passes a
            // zero-length array to DistinguishedName.
            Attribute[] attrArray = new Attribute[attributes.size()];

            for (int i = 0; i != attrArray.length; i++)
            {
                attrArray[i] = (Attribute)attributes.elementAt(i);
            }

            ret = new DistinguishedName(helper, attrArray);
        }
        catch (ChannelResponseException2 e) {}
        // Null when the DistinguishedName constructor throws ChannelResponseException2.
        return ret;
    }

    /**
     * Pairs attrs[i] with vals[i] by index and encodes each value through helper. vals sets the
     * length, so attrs must be at least as long. Gives null if encoding throws; otherwise it
     * returns what addEntries returns.
     */
    public AttributeListBuilder addStrings(AttributeType[] attrs, String[] vals){
        AttributeListBuilder ret = null;
        try {
            ASN1Encodable[] vs = new ASN1Encodable[vals.length];

            for (int i = 0; i != vs.length; i++)
            {
                vs[i] = helper.encodeValue(attrs[i], vals[i]);
            }

            ret = addEntries(attrs, vs);
        }
        catch (ChannelResponseException2 e) {}
        return ret;
    }

    /**
     * 属性(タイプ＋値)を追加する
     * @param attr 属性(タイプ＋値)
     * @return Builder自身
     */
    public AttributeListBuilder add(AttributeValue attr)
    {
        AttributeListBuilder ret = this;
        try {
            attributes.addElement(new Attribute(attr));
        }
        catch (ChannelResponseException2 e) {
            ret = null;
        }
        return ret;
    }

    /**
     * 複数属性(タイプ＋値)を追加する
     * @param attrs 属性配列(タイプ＋値の繰り返し)
     * @return Builder自身
     */
    public AttributeListBuilder addAll(AttributeValue[] attrs)
    {
        AttributeListBuilder ret = this;
        try {
            // The whole array becomes a single Attribute holding several type/value pairs, whereas
            // add makes one Attribute per call.
            attributes.addElement(new Attribute(attrs));
        }
        catch (ChannelResponseException2 e) {
            ret = null;
        }
        return ret;
    }

    /**
     * 属性を追加する
     * @param attr 属性タイプ
     * @param value 属性値
     * @return Builder自身
     */
    public AttributeListBuilder addEntry(AttributeType attr, ASN1Encodable value)
    {
        AttributeListBuilder ret = this;
        try {
            attributes.addElement(new Attribute(attr, value));
        }
        catch (ChannelResponseException2 e) {
            ret = null;
        }
        return ret;
    }

    /**
     * 文字列型の属性を追加する
     * @param attr 属性タイプ
     * @param value 属性値
     * @return Builder自身
     */
    public AttributeListBuilder addEntryString(AttributeType attr, String value)
    {
        AttributeListBuilder ret = this;
        try {
            // Only a ChannelResponseException2 from encodeValue reaches this catch. addEntry
            // handles its own failure by returning null, and that result is not checked here.
            addEntry(attr, helper.encodeValue(attr, value));
        }
        catch (ChannelResponseException2 e) {
            ret = null;
        }
        return ret;
    }

    /**
     * 複数属性を追加する
     * @param attrs 属性タイプ配列
     * @param vals 属性値配列
     * @return Builder自身
     */
    public AttributeListBuilder addEntries(AttributeType[] attrs, ASN1Encodable[] vals)
    {
        // attrs sets the length here, so vals needs at least as many elements. All pairs go into
        // one Attribute through addAll.
        AttributeValue[] pairs = new AttributeValue[attrs.length];

        for (int i = 0; i != attrs.length; i++)
        {
            pairs[i] = new AttributeValue(attrs[i], vals[i]);
        }

        return addAll(pairs);
    }
}
