/*
 * Builds IndefiniteLengthSequence values from an AsnVector. A vector with no elements gets the one
 * shared empty sequence and any other vector gets a new sequence. The shared empty sequence and an
 * Asn1PrimitiveWrapper are created once, in the static initializer.
 */
package jp.co.ixvano.ichannel;

public class BerFactory {
  public static IndefiniteLengthSequence EMPTY_SEQUENCE;

  public static Asn1PrimitiveWrapper WRAPPER;

  public static IndefiniteLengthSequence create(AsnVector vector) {
    IndefiniteLengthSequence result = null;
    try {
      IndefiniteLengthSequence sequence;
      // A size below 1 means the vector is empty, so the shared instance is handed out instead of
      // a new one.
      if (vector.size() < 1) {
        sequence = EMPTY_SEQUENCE;
      } else {
        sequence = new IndefiniteLengthSequence(vector);
      }
      result = sequence;
    } catch (ConstructionException ignored) {
    }
    return result;
  }

  static {
    try {
      EMPTY_SEQUENCE = new IndefiniteLengthSequence();
      WRAPPER = new Asn1PrimitiveWrapper();
    } catch (ConstructionException e2) {
    }
  }
}
