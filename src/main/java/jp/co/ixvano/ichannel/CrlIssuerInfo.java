/*
 * Holds a set of CRL scope options and the DER sequence that encodes them: a distribution point,
 * flags for user, CA and attribute certificates and for an indirect CRL, and a subset of reasons.
 * The public constructors build the sequence from the values, while the private constructor parses
 * a sequence back into fields by tag number 0 to 5. toASN1Primitive returns whichever sequence was
 * stored, and toString lists only the fields that are present or true.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import org.apache.cordova.App;

 public class CrlIssuerInfo extends Asn1Object {
  private TaggedObject2 distributionPoint;
  private boolean onlyContainsUserCerts;
  private boolean onlyContainsCaCerts;
  private boolean indirectCrl;
  private boolean onlyContainsAttributeCerts;
  private KeyUsage onlySomeReasons;
  /**
   * Set exactly once in each constructor, so the fields and the encoding always describe the same
   * options.
   */
  private Asn1Sequence encodedValue;

   public CrlIssuerInfo(
          TaggedObject2              distributionPoint,
          boolean                   indirectCrl,
          boolean                   onlyContainsAttributeCerts)
  {
      // Leaves the user and CA flags false and the reasons null, so those entries are omitted from
      // the encoding.
      this(distributionPoint, false, false, null, indirectCrl, onlyContainsAttributeCerts);
  }

   public CrlIssuerInfo(
          TaggedObject2              distributionPoint,
          boolean                   onlyContainsUserCerts,
          boolean                   onlyContainsCaCerts,
          KeyUsage                  onlySomeReasons,
          boolean                   indirectCrl,
          boolean                   onlyContainsAttributeCerts)
  {
      this.distributionPoint = distributionPoint;
      this.indirectCrl = indirectCrl;
      this.onlyContainsAttributeCerts = onlyContainsAttributeCerts;
      this.onlyContainsCaCerts = onlyContainsCaCerts;
      this.onlyContainsUserCerts = onlyContainsUserCerts;
      this.onlySomeReasons = onlySomeReasons;

      // Entries are added in ascending tag order, and a false flag or null object is left out
      // entirely rather than encoded as false or empty.
      AsnVector vec = new AsnVector();

      if (distributionPoint != null)
      {
          // Explicit tagging keeps the point's own tag inside tag 0; the other entries use
          // implicit tags.
          vec.add(new DerTaggedObject(true, 0, distributionPoint));
      }

      if (onlyContainsUserCerts)
      {
          // With implicit tags, only the tag number tells which flag a TRUE value belongs to.
          vec.add(new DerTaggedObject(false, 1, BooleanPrimitive.fromBoolean(true)));
      }

      if (onlyContainsCaCerts)
      {
          vec.add(new DerTaggedObject(false, 2, BooleanPrimitive.fromBoolean(true)));
      }

      if (onlySomeReasons != null)
      {
          vec.add(new DerTaggedObject(false, 3, onlySomeReasons));
      }

      if (indirectCrl)
      {
          vec.add(new DerTaggedObject(false, 4, BooleanPrimitive.fromBoolean(true)));
      }

      if (onlyContainsAttributeCerts)
      {
          vec.add(new DerTaggedObject(false, 5, BooleanPrimitive.fromBoolean(true)));
      }

      encodedValue = new AsnDerSequence(vec);
  }
  private CrlIssuerInfo(
      Asn1Sequence  seq)
  {
      this.encodedValue = seq;
    // Tags may arrive in any order; a tag that never appears leaves its field at false or null.
    for (int i = 0; i != seq.size(); i++)
    {
        AbstractTaggedObject o = AbstractTaggedObject.getInstance(seq.getObjectAt(i));

        switch (o.getTagNumber())
        {
        case 0:
            distributionPoint = TaggedObject2.getExplicitlyTagged(o, true);
            break;
        case 1:
            onlyContainsUserCerts = BooleanPrimitive.getInstanceTagged(o, false).isTrue();
            break;
        case 2:
            onlyContainsCaCerts = BooleanPrimitive.getInstanceTagged(o, false).isTrue();
            break;
        case 3:
            // Reads the implicitly tagged reason bits and wraps them in a new KeyUsage.
            onlySomeReasons  = new KeyUsage(KeyUsage.getInstance(o, false));
            break;
        case 4:
            indirectCrl = BooleanPrimitive.getInstanceTagged(o, false).isTrue();
            break;
        case 5:
            onlyContainsAttributeCerts = BooleanPrimitive.getInstanceTagged(o, false).isTrue();
            break;
        default:
          // Any tag number outside 0 to 5 rejects the whole sequence.
          throw new IllegalArgumentException(App.substring("", 6));
        }
    }
  }


  public static CrlIssuerInfo getInstance(
      Object  obj)
  {
    try {
      // Null passes straight through as null; any other non-instance is read as a sequence and
      // parsed.
      if (obj == null || obj instanceof CrlIssuerInfo)
      {
          return (CrlIssuerInfo)obj;
      }

      return new CrlIssuerInfo(Asn1Sequence.getInstance(obj));
    } catch (CacheReadException e) {
    }
    // Reached only after CacheReadException during parsing, so the caller receives null rather
    // than an exception.
    return null;
  }

  /**
   * Appends the label on one line and the value on the next, the value indented twice as far as
   * the label.
   */
  private void appendField(
      StringBuffer buf, String nl, String label, String value) {
    try {
      String indent = App.substring("", 6);
      buf.append(indent);
      buf.append(label);
      buf.append("");
      buf.append(nl);
      buf.append(indent);
      buf.append(indent);
      buf.append(value);
      buf.append(nl);
    } catch (CacheReadException e) {
    }
  }

  /**
   * Picks one of two fixed texts; toString calls this only for flags that are true.
   */
  private String boolFlagText(boolean b) {
    try {
      return b ? App.substring("", 3)
          : App.substring("", 3025);
    } catch (CacheReadException e) {
    }
    return null;
  }

  public static CrlIssuerInfo getInstanceFromTagged(
      AbstractTaggedObject obj,
      boolean explicit) {
    try {
      // The explicit argument chooses whether the tag wraps the sequence or replaces the
      // sequence's own tag.
      return getInstance(Asn1Sequence.getInstance(obj, explicit));
    } catch (CacheReadException e) {
    }
    return null;
  }


  public KeyUsage getOnlySomeReasons()
  {
      return onlySomeReasons;
  }



  public boolean isIndirectCrl()
  {
      return indirectCrl;
  }



  public TaggedObject2 getDistributionPoint()
  {
      return distributionPoint;
  }




  @Override
  public ASN1Primitive toASN1Primitive()
  {
      // A parsed instance returns its input sequence unchanged, keeping whatever entry order it
      // arrived with.
      return encodedValue;
  }

  @Override
  public String toString() {
    String nl = StringCodec2.separator();
    StringBuffer buf = new StringBuffer();

    buf.append(App.substring("", 5));
    buf.append(nl);
    if (distributionPoint != null) {
      appendField(buf, nl, App.substring("", 131), distributionPoint.toString());
    }
    if (onlyContainsUserCerts) {
      appendField(buf, nl, App.substring("", 21), boolFlagText(onlyContainsUserCerts));
    }
    if (onlyContainsCaCerts) {
      appendField(buf, nl, App.substring("", -73), boolFlagText(onlyContainsCaCerts));
    }
    if (onlySomeReasons != null) {
      appendField(buf, nl, StringDecoder.insert(162, ""),
          onlySomeReasons.toString());
    }
    if (onlyContainsAttributeCerts) {
      appendField(buf, nl, App.substring("", 178),
          boolFlagText(onlyContainsAttributeCerts));
    }
    // Listed after the attribute-certificate flag, although it has the lower tag number.
    if (indirectCrl) {
      appendField(buf, nl, App.substring("", 3),
          boolFlagText(indirectCrl));
    }
    // With nothing set, the result is the heading followed by two separators.
    return buf.append("").append(nl).toString();
  }

  public boolean isOnlyContainsCaCerts() {
    return onlyContainsCaCerts;
  }

  public boolean isOnlyContainsUserCerts() {
    return onlyContainsUserCerts;
  }

  public boolean isOnlyContainsAttributeCerts() {
    return onlyContainsAttributeCerts;
  }

}
