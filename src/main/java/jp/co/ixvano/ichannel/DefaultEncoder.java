/*
 * Maps X.500-style attribute type identifiers to display names and back, and chooses how each
 * attribute value is encoded as an ASN.1 object. The static block fills two tables, identifier to
 * display name and name to identifier, and only then creates INSTANCE. Because INSTANCE is created
 * last, its per-instance copies (displayNameTable, oidTable) are built from tables that are
 * already filled. Formatting a name uses the display-name copy, and parsing a name uses the
 * name-to-identifier copy. Every public method catches ExceptionGroup and returns null instead of
 * throwing.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;

import java.util.Hashtable;

import org.apache.cordova.App;

/**
 * One shared instance is exposed as INSTANCE; the lookup tables inside it are fixed once class
 * initialization finishes.
 */
public class DefaultEncoder
    extends AbstractCertificateMatcher
{

    /**
     * Most attribute types are built from a decoded string and passed through intern(); several of
     * them are picked out by identity in createName below.
     */
    public static final AttributeType attrTypeAlpha = new AttributeType(App.substring("", 1085)).intern();
    public static final AttributeType attrTypeBeta = new AttributeType(App.substring("", 637)).intern();
    public static final AttributeType attrTypeGamma = new AttributeType(App.substring("", 6)).intern();
    public static final AttributeType attrTypeDelta = new AttributeType(App.substring("", 2655)).intern();
    public static final AttributeType attrTypeEpsilon = new AttributeType(StringDecoder.insert(225, "")).intern();
    public static final AttributeType attrTypeZeta = new AttributeType(StringDecoder.insert(-3, "")).intern();
    public static final AttributeType attrTypeEta = new AttributeType(StringDecoder.insert(-58, "")).intern();
    /**
     * Same object as attrTypeZeta, so equals checks against either name give the same result.
     */
    public static final AttributeType attrTypeZetaAlias = attrTypeZeta;
    public static final AttributeType attrTypeTheta = new AttributeType(App.substring("", 29)).intern();
    public static final AttributeType attrTypeIota = new AttributeType(StringDecoder.insert(4, "")).intern();
    public static final AttributeType attrTypeKappa = new AttributeType(App.substring("", 71)).intern();
    public static final AttributeType attrTypeLambda = new AttributeType(App.substring("", -37)).intern();
    public static final AttributeType attrTypeMu = new AttributeType(StringDecoder.insert(6, "")).intern();
    public static final AttributeType attrTypeNu = new AttributeType(App.substring("", -85)).intern();
    public static final AttributeType attrTypeXi = new AttributeType(StringDecoder.insert(19, "")).intern();
    public static final AttributeType attrTypeOmicron = new AttributeType(App.substring("", 637)).intern();
    public static final AttributeType attrTypePi = new AttributeType(StringDecoder.insert(5, "")).intern();
    public static final AttributeType attrTypeRho = new AttributeType(App.substring("", 2279)).intern();
    public static final AttributeType attrTypeSigma = new AttributeType(StringDecoder.insert(3, "")).intern();
    /**
     * createName encodes values of this type as GeneralizedTime.
     */
    public static final AttributeType ipAddressType = new AttributeType(App.substring("", 37)).intern();
    public static final AttributeType attrTypeTau = new AttributeType(App.substring("", 5)).intern();
    public static final AttributeType attrTypeUpsilon = new AttributeType(App.substring("", 127)).intern();
    public static final AttributeType attrTypePhi = new AttributeType(StringDecoder.insert(17, "")).intern();
    public static final AttributeType attrTypeChi = new AttributeType(App.substring("", 12)).intern();
    public static final AttributeType attrTypePsi = new AttributeType(StringDecoder.insert(103, "")).intern();
    public static final AttributeType attrTypeOmega = new AttributeType(StringDecoder.insert(1, "")).intern();
    public static final AttributeType attrTypeAlphaTwo = new AttributeType(StringDecoder.insert(5, "")).intern();
    /**
     * These six reuse types already defined in BaseAttributeOids and ExtendedAttributeOids instead
     * of building new ones here.
     */
    public static final AttributeType attrTypeBetaTwo = BaseAttributeOids.is_log;
    public static final AttributeType attrTypeGammaTwo = BaseAttributeOids.codesrv;
    public static final AttributeType emailAddressType = ExtendedAttributeOids.progresult;
    public static final AttributeType attrTypeDeltaTwo = ExtendedAttributeOids.Eastern_Europe;
    public static final AttributeType attrTypeEpsilonTwo = ExtendedAttributeOids.CharSet;
    /**
     * Same object as emailAddressType; two name keys in nameOidMap map to it.
     */
    public static final AttributeType emailAddressAlias = emailAddressType;
    /**
     * Unlike the types above, these two are not passed through intern().
     */
    public static final AttributeType attrTypeZetaTwo = new AttributeType(App.substring("", 4));
    public static final AttributeType attrTypeEtaTwo = new AttributeType(App.substring("", 123));
    /**
     * Static identifier-to-display-name table, filled in the static block. getDecodedName reads it
     * directly, not through the per-instance copy.
     */
    private static final Hashtable oidDisplayNames;
    /**
     * Static name-to-identifier table, filled in the static block. Several names may map to one
     * identifier, for example the two keys for attrTypeZeta.
     */
    private static final Hashtable nameOidMap;
    /**
     * Assigned at the end of the static block, after both tables are filled.
     */
    public static final StringCodec INSTANCE;

    @Override
    public String getDecodedName(AttributeType oid)
    {
        try
        {
            return (String)oidDisplayNames.get(oid);
        }
        catch(ExceptionGroup exceptiongroup)
        {
            return null;
        }
    }


    @Override
    public String[] getValueNames(AttributeType oid)
    {
        try
        {
            return NameStyleUtils.findNames(oid, oidTable);
        }
        catch(ExceptionGroup exceptiongroup)
        {
            return null;
        }
    }


    @Override
    public String nameToString(DistinguishedName name)
    {
        String s = null;
        try
        {
            StringBuffer sBuffer = new StringBuffer();
            boolean first = true;
            Attribute atvs[] = name.getAttributes();
            for(int i = 0; i < atvs.length; i++)
            {
                if(first)
                {
                    first = false;
                } else
                {
                    sBuffer.append(',');
                }
                // Each attribute is written using the per-instance display-name copy, so the names
                // come from this instance's table.
                NameStyleUtils.appendAttribute(sBuffer, atvs[i], displayNameTable);
            }

            s = sBuffer.toString();
        }
        catch(ExceptionGroup exceptiongroup)
        {
        }
        return s;
    }


    @Override
    public Attribute[] lookupAttributes(String addr)
    {
        try
        {
            return NameStyleUtils.parseAttributes(addr, this);
        }
        catch(ExceptionGroup exceptiongroup)
        {
            return null;
        }
    }


    @Override
    public ASN1Encodable createName(AttributeType oid, String val)
    {
        try
        {
            if(oid.equals(emailAddressType) || oid.equals(attrTypeZetaTwo))
            {
                return new IA5StringValue(val);
            }
            if(oid.equals(ipAddressType))
            {
                return new GeneralizedTime(val);
            }
            // attrTypeZetaAlias is the same object as attrTypeZeta, so it also takes this branch.
            if(oid.equals(attrTypeAlpha) || oid.equals(attrTypeZeta) || oid.equals(attrTypeRho) || oid.equals(attrTypeBetaTwo))
            {
                return new PrintableStringObject(val);
            } else
            {
                return super.createName(oid, val);
            }
        }
        catch(ExceptionGroup exceptiongroup)
        {
            return null;
        }
    }


    @Override
    public AttributeType parseName(String addr)
    {
        try
        {
            return NameStyleUtils.decodeOid(addr, oidTable);
        }
        catch(ExceptionGroup exceptiongroup)
        {
            return null;
        }
    }

    static 
    {
        oidDisplayNames = new Hashtable();
        nameOidMap = new Hashtable();
        try
        {
            oidDisplayNames.put(attrTypeAlpha, "");
            oidDisplayNames.put(attrTypeBeta, "");
            oidDisplayNames.put(attrTypeDelta, "");
            oidDisplayNames.put(attrTypeGamma, StringDecoder.insert(32, ""));
            oidDisplayNames.put(attrTypeEpsilon, StringDecoder.insert(315, ""));
            oidDisplayNames.put(attrTypeTheta, "");
            oidDisplayNames.put(attrTypeIota, App.substring("", -12));
            oidDisplayNames.put(attrTypeZeta, App.substring("", 4));
            oidDisplayNames.put(emailAddressType, "");
            oidDisplayNames.put(attrTypeZetaTwo, App.substring("", 153));
            oidDisplayNames.put(attrTypeEtaTwo, StringDecoder.insert(1767, ""));
            oidDisplayNames.put(attrTypeEta, StringDecoder.insert(-36, ""));
            oidDisplayNames.put(attrTypeKappa, App.substring("", 30));
            oidDisplayNames.put(attrTypeLambda, StringDecoder.insert(19, ""));
            oidDisplayNames.put(attrTypeMu, StringDecoder.insert(693, ""));
            oidDisplayNames.put(attrTypeNu, StringDecoder.insert(54, ""));
            oidDisplayNames.put(attrTypeEpsilonTwo, App.substring("", 4));
            oidDisplayNames.put(attrTypeDeltaTwo, App.substring("", 2385));
            oidDisplayNames.put(attrTypeXi, App.substring("", 186));
            oidDisplayNames.put(attrTypeRho, App.substring("", 119));
            oidDisplayNames.put(attrTypeSigma, App.substring("", 2419));
            oidDisplayNames.put(attrTypeOmega, StringDecoder.insert(5, ""));
            oidDisplayNames.put(attrTypePsi, StringDecoder.insert(83, ""));
            oidDisplayNames.put(attrTypePhi, StringDecoder.insert(3, ""));
            oidDisplayNames.put(attrTypeChi, StringDecoder.insert(-6, ""));
            oidDisplayNames.put(attrTypeUpsilon, App.substring("", 1357));
            oidDisplayNames.put(attrTypeTau, App.substring("", 5));
            oidDisplayNames.put(ipAddressType, App.substring("", 3));
            oidDisplayNames.put(attrTypePi, StringDecoder.insert(27, ""));
            oidDisplayNames.put(attrTypeOmicron, StringDecoder.insert(133, ""));
            oidDisplayNames.put(attrTypeBetaTwo, App.substring("", 98));
            oidDisplayNames.put(attrTypeGammaTwo, StringDecoder.insert(4, ""));
            // Reverse mapping. Some identifiers are entered under more than one name key, so
            // different spellings resolve to the same type.
            nameOidMap.put("", attrTypeAlpha);
            nameOidMap.put("", attrTypeBeta);
            nameOidMap.put("", attrTypeDelta);
            nameOidMap.put(App.substring("", 62), attrTypeGamma);
            nameOidMap.put(StringDecoder.insert(77, ""), attrTypeEpsilon);
            nameOidMap.put("", attrTypeTheta);
            nameOidMap.put(StringDecoder.insert(3, ""), attrTypeIota);
            nameOidMap.put(App.substring("", 170), attrTypeZeta);
            nameOidMap.put(StringDecoder.insert(71, ""), attrTypeZeta);
            nameOidMap.put(App.substring("", 495), attrTypeEta);
            nameOidMap.put(App.substring("", 112), emailAddressAlias);
            nameOidMap.put(App.substring("", 29), attrTypeZetaTwo);
            nameOidMap.put("", emailAddressAlias);
            nameOidMap.put(App.substring("", 1551), attrTypeEtaTwo);
            nameOidMap.put(App.substring("", 185), attrTypeKappa);
            nameOidMap.put(StringDecoder.insert(74, ""), attrTypeLambda);
            nameOidMap.put(StringDecoder.insert(6, ""), attrTypeMu);
            nameOidMap.put(App.substring("", 275), attrTypeNu);
            nameOidMap.put(StringDecoder.insert(-93, ""), attrTypeEpsilonTwo);
            nameOidMap.put(App.substring("", 4), attrTypeDeltaTwo);
            nameOidMap.put(App.substring("", 59), attrTypeXi);
            nameOidMap.put(App.substring("", 5), attrTypeRho);
            nameOidMap.put(App.substring("", 4), attrTypeSigma);
            nameOidMap.put(StringDecoder.insert(10, ""), attrTypeOmega);
            nameOidMap.put(StringDecoder.insert(2193, ""), attrTypePsi);
            nameOidMap.put(App.substring("", 4), attrTypePhi);
            nameOidMap.put(StringDecoder.insert(4, ""), attrTypeChi);
            nameOidMap.put(StringDecoder.insert(32, ""), attrTypeUpsilon);
            nameOidMap.put(App.substring("", 5), attrTypeTau);
            nameOidMap.put(StringDecoder.insert(23, ""), ipAddressType);
            nameOidMap.put(StringDecoder.insert(14, ""), attrTypePi);
            nameOidMap.put(StringDecoder.insert(85, ""), attrTypeOmicron);
            nameOidMap.put(StringDecoder.insert(3, ""), attrTypeBetaTwo);
            nameOidMap.put(StringDecoder.insert(4, ""), attrTypeGammaTwo);
        }
        catch(ExceptionGroup exceptiongroup)
        {
        }
        INSTANCE = new DefaultEncoder();
    }

    /**
     * Instance field initializers run when INSTANCE is constructed, which is after the static
     * tables are filled. The formatting and parsing methods use these copies, while getDecodedName
     * uses the static table.
     */
    public final Hashtable displayNameTable = copyHashtable(oidDisplayNames);
    public final Hashtable oidTable = copyHashtable(nameOidMap);

}
