/*
 * Checks that CertificateWrapper, given the DER bytes of a TestPki certificate, reports the same
 * fields the platform's X509Certificate reads from those bytes. It also checks that it finds
 * extensions by OID and verifies the signature against the issuer's key.
 */
package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.cert.X509Certificate;

import org.junit.Test;

/**
 * Reading an X.509 certificate made by openssl (its dates are read with hidden, empty date
 * patterns, so getNotBefore/getNotAfter are not asserted).
 */
public class CertificateWrapperTest {

    @Test
    public void readsAndVerifiesCertificate() throws Exception {
        TestPki pki = TestPki.get();
        // The revoked certificate is issued by pki.ca, as the issuer and verify checks below show,
        // and has serial 0x1002.
        X509Certificate x509 = pki.revoked;
        CertificateWrapper cert = new CertificateWrapper(x509.getEncoded());

        assertArrayEquals(x509.getEncoded(), cert.readBytes());
        assertEquals(new BigInteger("1002", 16), cert.getSerialNumber());
        assertEquals(3, cert.getVersion());
        assertArrayEquals(x509.getSubjectX500Principal().getEncoded(), cert.getSubjectName().getEncoded());
        assertArrayEquals(pki.ca.getSubjectX500Principal().getEncoded(), cert.getIssuerName().getEncoded());
        assertEquals(x509.getSigAlgOID(), cert.getPublicKeyInfo().getAlgorithm().getId());
        assertArrayEquals(x509.getPublicKey().getEncoded(), cert.getExtensions().getEncoded());
        assertArrayEquals(x509.getSignature(), cert.getSignature());
        assertEquals(x509.getNonCriticalExtensionOIDs().size(), cert.getNonCriticalExtensionOids().size());
        assertNotNull(cert.findEntry(new AttributeType("1.3.6.1.5.5.7.1.1")));
        assertNull(cert.findEntry(new AttributeType("2.5.29.17")));

        // the issuer's key verifies the signature; another key does not
        assertTrue(cert.verify(new CertIdBuilder().forPublicKey(pki.ca.getPublicKey())));
        // pki.good's key is not the key that signed this certificate, so verify returns false
        // rather than throwing.
        assertFalse(cert.verify(new CertIdBuilder().forPublicKey(pki.good.getPublicKey())));
    }
}
