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
  
  public static Date parseDate(GeneralizedTime timeLDS)
  {
    try
    {
      return timeLDS.parseDate();
    }
    catch (ParseException exception)
    {
      throw new IllegalStateException(App.substring("", 2223) + exception.getMessage());
    }
  }
  
  public static boolean sameKey(OutputSink keyID1, OutputSink keyID2)
  {
    try
    {
      if (!keyID1.getAlgorithm().equals(keyID2.getAlgorithm())) {
        return false;
      }
      if (keyID1.getParameters() == null)
      {
        if ((keyID2.getParameters() == null) || (keyID2.getParameters().equals(KeyParameters.INSTANCE))) {
          return true;
        }
      }
      else if (keyID2.getParameters() == null)
      {
        if ((keyID1.getParameters() == null) || (keyID1.getParameters().equals(KeyParameters.INSTANCE))) {
          return true;
        }
      }
      else
      {
        return keyID1.getParameters().equals(keyID2.getParameters());
      }
    }
    catch (CertificateUtilException ignored) {}
    return false;
  }
  
  public static boolean[] toBooleanArray(ChannelInput byteStoredValue)
  {
    try
    {
      if (byteStoredValue != null)
      {
        byte[] bytes = byteStoredValue.getBytes();
        boolean[] aBoolean = new boolean[bytes.length * 8 - byteStoredValue.getPadBits()];
        for (int i = 0; i != aBoolean.length; i++) {
          aBoolean[i] = (bytes[(i / 8)] & 128 >>> i % 8) != 0;
        }
        return aBoolean;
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
