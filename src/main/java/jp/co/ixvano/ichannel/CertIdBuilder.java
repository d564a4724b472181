/*
 * Builds signature verifiers for a public key, given directly or taken from a certificate through
 * the helper. Each verifier's sign call fetches a Signature for the given algorithm and
 * initializes it for verification. The returned check is an OutputStream that feeds the bytes
 * written to it into that Signature, and verify then tests the expected signature value. Checker
 * reads the helper field each time sign runs, so a later setHashAlgorithm also changes the
 * provider used by verifiers made earlier.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;

/**
 * Builds the verifiers ({@link SignerSource}) that check a signature, such as the one of an OCSP
 * response, with the public key of a certificate or a bare public key. Signatures come from the
 * platform's providers, or from the provider named with {@link #setHashAlgorithm(String)}.
 */
public class CertIdBuilder {
    private CryptoProviderHelper helper = new CryptoProviderHelper(new DefaultCryptoProvider());

    /**
     * @param providerName the name of the security provider the signatures are taken from
     * @return this builder
     */
    public CertIdBuilder setHashAlgorithm(String providerName) {
        this.helper = new CryptoProviderHelper(new ProviderCryptoFactory(providerName));
        return this;
    }

    /**
     * @param certificate the certificate whose public key checks the signatures
     * @return the verifier source, associated with the certificate
     * @throws CertificateException if the certificate cannot be read by the provider
     */
    public SignerSource forCertificate(CertificateWrapper certificate) throws DecodeFailure, CertificateException {
        // Only the public key comes from the provider's certificate; the wrapper itself is kept
        // for getCertificate.
        return new Checker(helper.generateCertificate2(certificate).getPublicKey(), certificate);
    }

    /**
     * @param publicKey the key that checks the signatures
     * @return the verifier source, with no certificate
     */
    public SignerSource forPublicKey(PublicKey publicKey) throws DecodeFailure {
        return new Checker(publicKey, null);
    }

    /** Checks signatures with one key; each {@link #sign(OutputSink)} starts a new check. */
    private class Checker implements SignerSource {
        private final PublicKey key;
        private final CertificateWrapper certificate;

        Checker(PublicKey key, CertificateWrapper certificate) {
            this.key = key;
            this.certificate = certificate;
        }

        @Override
        public CertificateWrapper getCertificate() {
            return certificate;
        }

        @Override
        public boolean isReady() {
            // Ready only when a certificate came with the key, so forPublicKey verifiers report
            // false.
            return certificate != null;
        }

        @Override
        public SignatureSession sign(OutputSink algorithm) throws DecodeFailure {
            try {
                Signature signature = helper.getSignature(algorithm);
                // A fresh Signature for each sign call keeps successive or concurrent checks from
                // sharing state.
                signature.initVerify(key);
                return new Check(algorithm, signature);
            } catch (GeneralSecurityException e) {
                // Provider errors, such as an unknown algorithm or an unsuitable key, become a
                // DecodeFailure naming the algorithm's identifier.
                throw new DecodeFailure("no check for a " + algorithm.getAlgorithm().getId()
                        + " signature with this key: " + e.getMessage(), e);
            }
        }
    }

    /** One signature check: the signed bytes are written to it, then {@link #verify(byte[])}. */
    private static final class Check extends OutputStream implements SignatureSession {
        private final OutputSink algorithm;
        private final Signature signature;

        Check(OutputSink algorithm, Signature signature) {
            this.algorithm = algorithm;
            this.signature = signature;
        }

        @Override
        public void write(int b) throws IOException {
            // Single bytes take the array path, so only one method feeds the Signature.
            write(new byte[] {(byte) b}, 0, 1);
        }

        @Override
        public void write(byte[] bytes, int off, int len) throws IOException {
            try {
                signature.update(bytes, off, len);
            } catch (SignatureException e) {
                // Wrapped as IOException because that is what OutputStream.write may throw.
                throw new IOException("signed bytes not taken: " + e.getMessage(), e);
            }
        }

        @Override
        public OutputStream openStream() {
            return this;
        }

        @Override
        public boolean verify(byte[] expected) {
            try {
                // Signature.verify resets the object to its state after initVerify, so the same
                // check can be fed again.
                return signature.verify(expected);
            } catch (SignatureException e) {
                throw new DecodeFailure("the signature could not be checked: " + e.getMessage(), e);
            }
        }

        @Override
        public OutputSink getResult() {
            return algorithm;
        }
    }
}
