/*
 * Implements CryptoProvider by obtaining every JCA engine from one provider chosen by name. Each
 * getter passes its algorithm string and the stored providerName to the engine class's
 * getInstance(String, String), which returns a new engine object. A provider that is not
 * registered surfaces as NoSuchProviderException, and an algorithm that provider lacks surfaces as
 * NoSuchAlgorithmException; both go to the caller. A ProviderLookupException caught during the
 * call makes the getter return null instead, so callers must check for null as well as handle the
 * declared exceptions.
 */
package jp.co.ixvano.ichannel;

import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

public class ProviderCryptoFactory implements CryptoProvider
{
  /**
   * Used in every getInstance call; a null or empty name makes those calls throw
   * IllegalArgumentException.
   */
  public final String providerName;

  public ProviderCryptoFactory(String providerName) {
    this.providerName = providerName;
  }

  /**
   * The generator must be initialized with a size or parameter spec before generateParameters is
   * called.
   */
  @Override
  public AlgorithmParameterGenerator getAlgorithmParameterGenerator(String algorithmString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      return AlgorithmParameterGenerator.getInstance(algorithmString, this.providerName); } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  /**
   * The returned object holds no parameter values until one of its init methods is called.
   */
  @Override
  public AlgorithmParameters getAlgorithmParameters(String algorithmString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      return AlgorithmParameters.getInstance(algorithmString, this.providerName); } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  /**
   * A certificate type the provider does not support throws CertificateException, not
   * NoSuchAlgorithmException.
   */
  @Override
  public CertificateFactory getCertificateFactory(String algorithmString)
          throws CertificateException, NoSuchProviderException {
    try {
      return CertificateFactory.getInstance(algorithmString, this.providerName); } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  /**
   * The string is a transformation such as algorithm/mode/padding; an unsupported padding throws
   * NoSuchPaddingException, and the cipher must be initialized before use.
   */
  @Override
  public Cipher getCipher(String algorithmString)
          throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException {
    try {
      return Cipher.getInstance(algorithmString, this.providerName); } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  /**
   * The agreement must be initialized with a private key before phases are run.
   */
  @Override
  public KeyAgreement getKeyAgreement(String algorithmString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      return KeyAgreement.getInstance(algorithmString, this.providerName); } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  @Override
  public KeyFactory getKeyFactory(String algorithmString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      return KeyFactory.getInstance(algorithmString, this.providerName); } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  /**
   * Without an explicit init the generator uses the provider's default key size and randomness.
   */
  @Override
  public KeyGenerator getKeyGenerator(String algorithmString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      return KeyGenerator.getInstance(algorithmString, this.providerName); } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  @Override
  public KeyPairGenerator getKeyPairGenerator(String algorithmString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      return KeyPairGenerator.getInstance(algorithmString, this.providerName); } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  /**
   * The Mac must be initialized with a key before data is fed to it.
   */
  @Override
  public Mac getMac(String algorithmString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      return Mac.getInstance(algorithmString, this.providerName); } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  /**
   * The digest is ready for update and digest calls with no further setup.
   */
  @Override
  public MessageDigest getMessageDigest(String algorithmString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      return MessageDigest.getInstance(algorithmString, this.providerName); } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  @Override
  public SecretKeyFactory getSecretKeyFactory(String algorithmString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      return SecretKeyFactory.getInstance(algorithmString, this.providerName); } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  /**
   * The signature needs initSign or initVerify before any data is fed to it.
   */
  @Override
  public Signature getSignature(String algorithmString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      return Signature.getInstance(algorithmString, this.providerName); } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }
}
