package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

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
    public SignerSource forCertificate(final CertificateWrapper certificate) throws DecodeFailure, CertificateException {
        final X509Certificate x509 = helper.generateCertificate2(certificate);
        return new KeySource(x509.getPublicKey(), certificate);
    }

    /**
     * @param publicKey the key that checks the signatures
     * @return the verifier source, with no certificate
     */
    public SignerSource forPublicKey(PublicKey publicKey) throws DecodeFailure {
        return new KeySource(publicKey, null);
    }

    private class KeySource implements SignerSource {
        private final PublicKey publicKey;
        private final CertificateWrapper certificate;

        KeySource(PublicKey publicKey, CertificateWrapper certificate) {
            this.publicKey = publicKey;
            this.certificate = certificate;
        }

        @Override
        public CertificateWrapper getCertificate() {
            return certificate;
        }

        @Override
        public boolean isReady() {
            return certificate != null;
        }

        @Override
        public SignatureSession sign(OutputSink algorithm) throws DecodeFailure {
            try {
                Signature signature = helper.getSignature(algorithm);
                signature.initVerify(publicKey);
                return new Session(algorithm, signature);
            } catch (GeneralSecurityException e) {
                throw new DecodeFailure("exception on setup: " + e, e);
            }
        }
    }

    private static class Session implements SignatureSession {
        private final OutputSink algorithm;
        private final Signature signature;
        private final OutputStream stream = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] bytes, int off, int len) throws IOException {
                try {
                    signature.update(bytes, off, len);
                } catch (SignatureException e) {
                    throw new IOException(e.getMessage(), e);
                }
            }
        };

        Session(OutputSink algorithm, Signature signature) {
            this.algorithm = algorithm;
            this.signature = signature;
        }

        @Override
        public OutputStream openStream() {
            return stream;
        }

        @Override
        public boolean verify(byte[] expected) {
            try {
                return signature.verify(expected);
            } catch (SignatureException e) {
                throw new DecodeFailure("exception obtaining signature: " + e.getMessage(), e);
            }
        }

        @Override
        public OutputSink getResult() {
            return algorithm;
        }
    }
}
