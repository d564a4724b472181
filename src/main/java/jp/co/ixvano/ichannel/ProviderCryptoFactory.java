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
  public final String providerName;

  public ProviderCryptoFactory(String paramString) {
    this.providerName = paramString;
  }

  @Override
  public AlgorithmParameterGenerator getAlgorithmParameterGenerator(String paramString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      AlgorithmParameterGenerator localAlgorithmParameterGenerator = AlgorithmParameterGenerator.getInstance(paramString, this.providerName);
      return localAlgorithmParameterGenerator; } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  @Override
  public AlgorithmParameters getAlgorithmParameters(String paramString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      AlgorithmParameters localAlgorithmParameters = AlgorithmParameters.getInstance(paramString, this.providerName);
      return localAlgorithmParameters; } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  @Override
  public CertificateFactory getCertificateFactory(String paramString)
          throws CertificateException, NoSuchProviderException {
    try {
      CertificateFactory localCertificateFactory = CertificateFactory.getInstance(paramString, this.providerName);
      return localCertificateFactory; } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  @Override
  public Cipher getCipher(String paramString)
          throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException {
    try {
      Cipher localCipher = Cipher.getInstance(paramString, this.providerName);
      return localCipher; } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  @Override
  public KeyAgreement getKeyAgreement(String paramString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      KeyAgreement localKeyAgreement = KeyAgreement.getInstance(paramString, this.providerName);
      return localKeyAgreement; } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  @Override
  public KeyFactory getKeyFactory(String paramString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      KeyFactory localKeyFactory = KeyFactory.getInstance(paramString, this.providerName);
      return localKeyFactory; } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  @Override
  public KeyGenerator getKeyGenerator(String paramString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      KeyGenerator localKeyGenerator = KeyGenerator.getInstance(paramString, this.providerName);
      return localKeyGenerator; } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  @Override
  public KeyPairGenerator getKeyPairGenerator(String paramString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      KeyPairGenerator localKeyPairGenerator = KeyPairGenerator.getInstance(paramString, this.providerName);
      return localKeyPairGenerator; } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  @Override
  public Mac getMac(String paramString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      Mac localMac = Mac.getInstance(paramString, this.providerName);
      return localMac; } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  @Override
  public MessageDigest getMessageDigest(String paramString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      MessageDigest localMessageDigest = MessageDigest.getInstance(paramString, this.providerName);
      return localMessageDigest; } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  @Override
  public SecretKeyFactory getSecretKeyFactory(String paramString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      SecretKeyFactory localSecretKeyFactory = SecretKeyFactory.getInstance(paramString, this.providerName);
      return localSecretKeyFactory; } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }

  @Override
  public Signature getSignature(String paramString)
          throws NoSuchAlgorithmException, NoSuchProviderException {
    try {
      Signature localSignature = Signature.getInstance(paramString, this.providerName);
      return localSignature; } catch (ProviderLookupException localProviderLookupException) {
    }
    return null;
  }
}
