/*
 * Implements each CryptoProvider factory method by calling the matching JCA getInstance with no
 * provider named. The platform therefore picks the first installed provider that supports the
 * algorithm, and any exception passes straight through to the caller.
 */
package jp.co.ixvano.ichannel;

import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

/**
 * Default implementation of the jp.co.ixvano.ichannel.CryptoProvider
 * interface, backed by the platform's default providers.
 */
public class DefaultCryptoProvider implements CryptoProvider {
	@Override
	public KeyFactory getKeyFactory(String algorithm)
			throws NoSuchAlgorithmException {
		// getInstance builds a new object on each call, so callers do not share state between the
		// returned instances.
		return KeyFactory.getInstance(algorithm);
	}

	@Override
	public AlgorithmParameters getAlgorithmParameters(String algorithm)
			throws NoSuchAlgorithmException {
		return AlgorithmParameters.getInstance(algorithm);
	}

	@Override
	public CertificateFactory getCertificateFactory(String algorithm)
			throws CertificateException {
		// For an unknown type this throws CertificateException, not NoSuchAlgorithmException; the
		// argument is a certificate type such as X.509.
		return CertificateFactory.getInstance(algorithm);
	}

	@Override
	public AlgorithmParameterGenerator getAlgorithmParameterGenerator(
			String algorithm) throws NoSuchAlgorithmException {
		return AlgorithmParameterGenerator.getInstance(algorithm);
	}

	@Override
	public KeyPairGenerator getKeyPairGenerator(String algorithm)
			throws NoSuchAlgorithmException {
		return KeyPairGenerator.getInstance(algorithm);
	}

	@Override
	public MessageDigest getMessageDigest(String algorithm)
			throws NoSuchAlgorithmException {
		// A digest keeps state between update calls, so one instance should not be used by two
		// threads at once.
		return MessageDigest.getInstance(algorithm);
	}

	@Override
	public SecretKeyFactory getSecretKeyFactory(String algorithm)
			throws NoSuchAlgorithmException {
		return SecretKeyFactory.getInstance(algorithm);
	}

	@Override
	public Signature getSignature(String algorithm)
			throws NoSuchAlgorithmException {
		return Signature.getInstance(algorithm);
	}

	@Override
	public Cipher getCipher(String algorithm) throws NoSuchAlgorithmException,
			NoSuchPaddingException {
		// The argument is a full transformation such as AES/CBC/PKCS5Padding; an unsupported
		// padding raises NoSuchPaddingException.
		return Cipher.getInstance(algorithm);
	}

	@Override
	public Mac getMac(String algorithm) throws NoSuchAlgorithmException {
		// The returned Mac must be initialised with a key before use.
		return Mac.getInstance(algorithm);
	}

	@Override
	public KeyGenerator getKeyGenerator(String algorithm)
			throws NoSuchAlgorithmException {
		return KeyGenerator.getInstance(algorithm);
	}

	@Override
	public KeyAgreement getKeyAgreement(String algorithm)
			throws NoSuchAlgorithmException {
		return KeyAgreement.getInstance(algorithm);
	}

}
