/*
 * Maps algorithm identifiers to provider algorithm names and uses the CryptoProvider passed to the
 * constructor to build Signature, PublicKey and X509Certificate objects. resolveAlgorithmName
 * picks the name in this order: for PSS with explicit parameters, the hash algorithm's name plus a
 * fixed suffix; then the static algorithmNames table; and finally the identifier's dotted id.
 * getSignature retries with the table entry when the provider rejects the resolved name. Checked
 * failures from the provider are rethrown as KeyConversionException or
 * CertificateWrapperException, with a message prefix and the original cause.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PSSParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.App;

public class CryptoProviderHelper {
	/**
	 * Identifier-to-name table filled once by the static initializer; an identifier missing from
	 * it resolves to its dotted id.
	 */
	private static Map algorithmNames;

	/**
	 * Every key factory, signature, parameter and certificate-factory lookup goes through this
	 * provider.
	 */
	private CryptoProvider providerRegistry;

	public CryptoProviderHelper(CryptoProvider provider) {
		this.providerRegistry = provider;
	}

	// Looks up the algorithm name for the identifier and drops its first '-'.
	private static String normalizeAlgorithmName(AttributeType oid) {
		String result;
		try {
			String value = StringTable.lookup(oid);
			int dashIndex = value.indexOf('-');
			// A dash at index 0 is kept, and only the first dash is removed, so "A-B-C" becomes
			// "AB-C".
			if (dashIndex > 0) {
				result = value.substring(0, dashIndex) + value.substring(dashIndex + 1);
			}
			else {
				result = StringTable.lookup(oid);
			}
		} catch (ProtocolViolationException ignored) { result = null; }
		return result;
	}

	private static String resolveAlgorithmName(OutputSink algorithm) {
		String result;
		ASN1Encodable parameters = algorithm.getParameters();
		// This branch needs parameters that are present, not equal to KeyParameters.INSTANCE, and
		// attached to the PSS identifier; the name is then built from the hash algorithm inside
		// the PSS parameters.
		if (parameters != null && !KeyParameters.INSTANCE.equals(parameters) && algorithm.getAlgorithm().equals(SignatureOids.PSS)) {
			result = normalizeAlgorithmName(PssParameters.getInstance(parameters).getHashAlgorithm().getAlgorithm()) + StringDecoder.insert(180, "");
		}
		else if (algorithmNames.containsKey(algorithm.getAlgorithm())) {
			result = (String)algorithmNames.get(algorithm.getAlgorithm());
		}
		else {
			result = algorithm.getAlgorithm().getId();
		}
		return result;
	}

	public PublicKey generatePublicKey(EncodedKeyHolder keyInfo) throws KeyConversionException {
		PublicKey result = null;
		try {
			// The key factory is chosen by the key's dotted identifier. getEncoded is the call
			// that can raise the IOException handled below.
			result = this.providerRegistry.getKeyFactory(keyInfo.getAlgorithmIdentifier().getAlgorithm().getId()).generatePublic((new X509EncodedKeySpec(keyInfo.getEncoded())));
		} catch (IOException e) {
			throw new KeyConversionException((App.substring("", 6)).concat(e.getMessage()), e);
		} catch (NoSuchAlgorithmException e) {
			throw new KeyConversionException((StringDecoder.insert(51, "")).concat(e.getMessage()), e);
		} catch (NoSuchProviderException e) {
			throw new KeyConversionException((App.substring("", 152)).concat(e.getMessage()), e);
		} catch (InvalidKeySpecException e) {
			throw new KeyConversionException((App.substring("", 275)).concat(e.getMessage()), e);
		}

		return result;
	}

	/**
	 * Tries the resolved name first. On NoSuchAlgorithmException it rethrows if the table has no
	 * entry, or otherwise retries with the table name; the retry uses a different name only when
	 * the PSS branch produced the first one.
	 */
	public final Signature getSignature(OutputSink algorithm) throws GeneralSecurityException {
		Signature signature;
		try {
			signature = this.providerRegistry.getSignature(resolveAlgorithmName(algorithm));
		} catch (NoSuchAlgorithmException e) {
			if (algorithmNames.get(algorithm.getAlgorithm()) == null) {
				throw e;
			}

			signature = this.providerRegistry.getSignature((String)algorithmNames.get(algorithm.getAlgorithm()));
		}
		return signature;
	}

	/**
	 * Builds a name from a fixed prefix and the part of the resolved name that starts at a fixed
	 * marker. If the marker is absent, substring(-1) throws, and like every other failure here
	 * that gives null.
	 */
	public Signature getSignatureWithParams(OutputSink algorithm) {
		Signature retVal;
		try {
			String algorithmName = resolveAlgorithmName(algorithm);
			String signatureName = StringDecoder.insert(5, "") + algorithmName.substring(algorithmName.indexOf(App.substring("", -2)));
			retVal = this.providerRegistry.getSignature(signatureName);
			// For PSS, the provider's AlgorithmParameters are filled from the identifier's
			// parameters and applied as a PSSParameterSpec, so the signature uses the encoded PSS
			// settings.
			if (algorithm.getAlgorithm().equals(SignatureOids.PSS)) {
				AlgorithmParameters paramInstance = this.providerRegistry.getAlgorithmParameters(signatureName);
				AlgorithmParametersCodec.writeParameters(paramInstance, algorithm.getParameters());
				retVal.setParameter(paramInstance.getParameterSpec(PSSParameterSpec.class));
			}
		} catch (Exception e) {
			retVal = null;
		}
		return retVal;
	}

	/**
	 * IOException and NoSuchProviderException are wrapped; a CertificateException from
	 * generateCertificate itself propagates unchanged.
	 */
	public X509Certificate generateCertificate2(CertificateWrapper certificate) throws CertificateException {
		X509Certificate retVal;
		try {
			CertificateFactory instance = this.providerRegistry.getCertificateFactory(App.substring("", 567));
			byte[] bytes = certificate.readBytes();
			retVal = (X509Certificate)instance.generateCertificate((new ByteArrayInputStream(bytes)));
		} catch (IOException e) {
			throw new CertificateWrapperException((App.substring("", 115)).toString() + e.getMessage(), e);
		} catch (NoSuchProviderException e) {
			throw new CertificateWrapperException(StringDecoder.insert(56, "") + e.getMessage(), e);
		}
		return retVal;
	}

	/**
	 * CertificateException is built here from the message only, so the cause is kept in a field
	 * and returned by the getCause override.
	 */
	private static class CertificateWrapperException extends CertificateException {
		private Throwable cause;

		public CertificateWrapperException(String message, Throwable cause) {
			super(message);
			this.cause = cause;
		}

		@Override
		public Throwable getCause() {
			return this.cause;
		}
	}

	static {
		// A ProtocolViolationException stops the filling, and the entries after it stay absent, so
		// those identifiers fall back to their dotted id.
		try {
			algorithmNames = new HashMap();
			algorithmNames.put(new AttributeType(StringDecoder.insert(102, "")), App.substring("", 151));
			algorithmNames.put(SignatureOids.FIRST_SIGNATURE, (App.substring("", 867)));
			algorithmNames.put(SignatureOids.SECOND_SIGNATURE, (App.substring("", 40)));
			algorithmNames.put(SignatureOids.THIRD_SIGNATURE, StringDecoder.insert(-17, ""));
			algorithmNames.put(SignatureOids.FOURTH_SIGNATURE, StringDecoder.insert(163, ""));
			algorithmNames.put(new AttributeType(StringDecoder.insert(1189, "")), StringDecoder.insert(-40, ""));
			algorithmNames.put(new AttributeType(StringDecoder.insert(5, "")), (App.substring("", 1479)));
			algorithmNames.put(SignatureAlgorithms.FIRST_OID, (App.substring("", 4)));
			algorithmNames.put(SignatureAlgorithms.SECOND_OID, StringDecoder.insert(1053, ""));
			algorithmNames.put(SignatureAlgorithms.THIRD_OID, (App.substring("", 435)));
			algorithmNames.put(SignatureAlgorithms.FOURTH_OID, (App.substring("", 102)));
			algorithmNames.put(SignatureAlgorithms.FIFTH_OID, (App.substring("", 111)));
			algorithmNames.put(AlgorithmOids.FIRST_OID, StringDecoder.insert(140, ""));
			algorithmNames.put(AlgorithmOids.SECOND_OID, StringDecoder.insert(25, ""));
			algorithmNames.put(CurveAlgorithms.FIRST_OID, (App.substring("", 29)));
			algorithmNames.put(CurveAlgorithms.SECOND_OID, (App.substring("", 4)));
			algorithmNames.put(AlgorithmOids.THIRD_OID, StringDecoder.insert(-56, ""));
			algorithmNames.put(CurveAlgorithms.THIRD_OID, StringDecoder.insert(-48, ""));
			algorithmNames.put(CurveAlgorithms.FOURTH_OID, StringDecoder.insert(161, ""));
			algorithmNames.put(CurveAlgorithms.FIFTH_OID, StringDecoder.insert(605, ""));
			algorithmNames.put(CurveAlgorithms.SIXTH_OID, (App.substring("", 71)));
			algorithmNames.put(PaddingAlgorithms.FIRST_OID, StringDecoder.insert(3, ""));
			algorithmNames.put(PaddingAlgorithms.SECOND_OID, (App.substring("", 5)));
			algorithmNames.put(PaddingAlgorithms.THIRD_OID, StringDecoder.insert(53, ""));
		} catch (ProtocolViolationException ignored) {}
	}
}
