/*
 * Static helpers that turn decoded certificate structures into plain Java values: dates, algorithm
 * comparisons, bit arrays, and read-only lists or sets of signers. Null bundles give shared empty
 * immutable collections built once in the static block.
 */
package jp.co.ixvano.ichannel;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.cordova.App;

public class CertificateUtils
{
  private static Set EMPTY_SET;
  private static List EMPTY_LIST;
  
  static
  {
    try
    {
      EMPTY_SET = Collections.unmodifiableSet(new HashSet());
      
      EMPTY_LIST = Collections.unmodifiableList(new ArrayList());
    }
    catch (CertificateUtilException ignored) {}
  }
  
  public static Date parseDate(GeneralizedTime time)
  {
    try
    {
      return time.parseDate();
    }
    catch (ParseException exception)
    {
      // Turns the checked ParseException into an unchecked IllegalStateException that keeps the
      // parse message after a fixed prefix.
      throw new IllegalStateException(App.substring("", 2223) + exception.getMessage());
    }
  }
  
  public static boolean sameKey(OutputSink algId1, OutputSink algId2)
  {
    try
    {
      if (!algId1.getAlgorithm().equals(algId2.getAlgorithm())) {
        return false;
      }
      // Algorithms must match first; then absent parameters count as equal to absent parameters or
      // to KeyParameters.INSTANCE, while two present parameter values must be equal.
      if (algId1.getParameters() == null)
      {
        if ((algId2.getParameters() == null) || (algId2.getParameters().equals(KeyParameters.INSTANCE))) {
          return true;
        }
      }
      else if (algId2.getParameters() == null)
      {
        if ((algId1.getParameters() == null) || (algId1.getParameters().equals(KeyParameters.INSTANCE))) {
          return true;
        }
      }
      else
      {
        return algId1.getParameters().equals(algId2.getParameters());
      }
    }
    catch (CertificateUtilException ignored) {}
    return false;
  }
  
  public static boolean[] toBooleanArray(ChannelInput bitString)
  {
    try
    {
      if (bitString != null)
      {
        byte[] bytes = bitString.getBytes();
        // Bit count is bytes times eight minus the pad bits, read most significant bit first:
        // bytes {0xA0} with 5 pad bits give 3 bits, where masks 128, 64 and 32 give true, false,
        // true.
        boolean[] bits = new boolean[bytes.length * 8 - bitString.getPadBits()];
        for (int i = 0; i != bits.length; i++) {
          bits[i] = (bytes[(i / 8)] & 128 >>> i % 8) != 0;
        }
        return bits;
      }
      return null;
    }
    catch (CertificateUtilException ignored) {}
    return null;
  }
  
  public static List toExtensionList(EntryBundle extensions)
  {
    try
    {
      // The list is a read-only view over the signer array; the set variants below copy into a
      // HashSet, so duplicate entries collapse.
      return extensions == null ? EMPTY_LIST : Collections.unmodifiableList(Arrays.asList(extensions.getAllSigners()));
    }
    catch (CertificateUtilException ignored) {}
    return null;
  }
  
  public static Set getCriticalExtensionOids(EntryBundle extensions)
  {
    try
    {
      return extensions == null ? EMPTY_SET : Collections.unmodifiableSet(new HashSet(Arrays.asList(extensions.getCriticalSigners())));
    }
    catch (CertificateUtilException ignored) {}
    return null;
  }
  
  public static Set getNonCriticalExtensionOids(EntryBundle extensions)
  {
    try
    {
      return extensions == null ? EMPTY_SET : Collections.unmodifiableSet(new HashSet(Arrays.asList(extensions.getNonCriticalSigners())));
    }
    catch (CertificateUtilException ignored) {}
    return null;
  }
}
