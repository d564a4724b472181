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

/**
 * A source of security and encryption objects for a given algorithm name.
 *
 */
public interface CryptoProvider {

	/**
	 * A method to get the key factory of a given algorithm.
	 * @param algorithmString The algorithm name.
	 * @return The key factory.
	 * @throws NoSuchAlgorithmException The algorithm does not exist.
	 * @throws NoSuchProviderException There is not a default provider.
	 */
	KeyFactory getKeyFactory(final String algorithmString) throws
	NoSuchAlgorithmException, NoSuchProviderException;
	/**
	 * A method to get the parameters of an algorithm.
	 * @param algorithmString The algorithm name.
	 * @return The algorithm parameters.
	 * @throws NoSuchAlgorithmException The algorithm is not available in the default environment.
	 * @throws NoSuchProviderException There is not a default provider.
	 */
	AlgorithmParameters getAlgorithmParameters(final String algorithmString) throws
	NoSuchAlgorithmException, NoSuchProviderException;

	/**
	 * A method to get a certificate factory.
	 * @param algorithmString The certificate type name.
	 * @return The certificate factory.
	 * @throws NoSuchProviderException There is not a default provider.
	 * @throws CertificateException The certificate type is not available.
	 */
	CertificateFactory getCertificateFactory(final String algorithmString) throws
	NoSuchProviderException, CertificateException;

	/**
	 * A method to get the instance of a parameter generator.
	 * @param algorithmString The algorithm name.
	 * @return Algorithm Parameter Generator.
	 * @throws NoSuchAlgorithmException No generator found for the specified algorithm.
	 * @throws NoSuchProviderException There is not a default provider.
	 */
	AlgorithmParameterGenerator getAlgorithmParameterGenerator(final String algorithmString) throws
	NoSuchAlgorithmException, NoSuchProviderException;

	/**
	 * A method to get the key pair generator instance.
	 * @param algorithmString The algorithm name.
	 * @return The key pair generator.
	 * @throws NoSuchAlgorithmException The key generator algorithm is not available in this environment.
	 * @throws NoSuchProviderException There is not a default provider.
	 */
	KeyPairGenerator getKeyPairGenerator(final String algorithmString) throws
	NoSuchAlgorithmException, NoSuchProviderException;

	/**
	 * A method to get the message digest instance.
	 * @param algorithmString The algorithm name.
	 * @return The message digest object.
	 * @throws NoSuchAlgorithmException If the specified algorithm is not available.
	 * @throws NoSuchProviderException There is not a default provider.
	 */
	MessageDigest getMessageDigest(final String algorithmString) throws
	NoSuchAlgorithmException, NoSuchProviderException;
	/**
	 * A method to get a secret key factory of a given algorithm.
	 * @param algorithmString The algorithm name.
	 * @return The secret key factory.
	 * @throws NoSuchAlgorithmException The algorithm is not available.
	 * @throws NoSuchProviderException There is not a default provider.
	 */
	SecretKeyFactory getSecretKeyFactory(final String algorithmString) throws
	NoSuchAlgorithmException, NoSuchProviderException;
	/**
	 * A method to get a signature instance.
	 * @param algorithmString the algorithm name.
	 * @return The signature object.
	 * @throws NoSuchAlgorithmException The signature algorithm is not found in this environment.
	 * @throws NoSuchProviderException There is not a default provider.
	 */
	Signature getSignature(final String algorithmString) throws
	NoSuchAlgorithmException, NoSuchProviderException;
	/**
	 * A method to get the cipher object for the given transformation.
	 * @param algorithmString the transformation name.
	 * @return The encryption cipher.
	 * @throws NoSuchAlgorithmException If no specified algorithm found for the transformation.
	 * @throws NoSuchPaddingException If no specified padding found for the transformation.
	 * @throws NoSuchProviderException There is not a default provider.
	 */
	Cipher getCipher(final String algorithmString) throws
	NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException;
	/**
	 *  A method to get the MAC object for the algorithm specified.
	 * @param algorithmString the MAC algorithm.
	 * @return The Mac object.
	 * @throws NoSuchAlgorithmException If the algorithm string does not specify an existing algorithm.
	 * @throws NoSuchProviderException There is not a default provider.
	 */
	Mac getMac(final String algorithmString) throws
	NoSuchAlgorithmException, NoSuchProviderException;

	/**
	 * A method to get the instance of the key generation for the algorithm specified.
	 * @param algorithmString the name of the key generation algorithm.
	 * @return The key generator.
	 * @throws NoSuchAlgorithmException If a given algorithm is
	 * unsupported.
	 * @throws NoSuchProviderException If there is not a default provider.
	 */
	KeyGenerator getKeyGenerator(final String algorithmString) throws
	NoSuchAlgorithmException, NoSuchProviderException;

	/**
	 * A method to get the object that performs a key agreement of the given algorithm.
	 * @param algorithmString the name of the key agreement algorithm.
	 * @return The key agreement object.
	 * @throws NoSuchAlgorithmException If a given algorithm is
	 * unsupported.
	 * @throws NoSuchProviderException If there is not a default provider.
	 */
	KeyAgreement getKeyAgreement(final String algorithmString) throws
	NoSuchAlgorithmException, NoSuchProviderException;
}
