/*
 * Drives an OCSP exchange against TestPki's local responder in three helpers. ocspUrl reads the
 * authority information access extension. post builds a one-certificate request and calls the
 * private OcspUtil.postRequest by reflection. status checks the response's signature and responder
 * certificate and returns the single answer's status. The first test expects good, revoked and
 * unknown for three certificates. The second covers an unreachable port, a flipped signature bit,
 * a wrong verifying key and a negative timeout.
 */
package com.ixvano.android.ocsplib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;


import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;
import com.ixvano.android.ocsplib.exception.OcspParameterException;
import com.ixvano.android.ocsplib.exception.OcspRequestException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;

import jp.co.ixvano.ichannel.AccessMethodIds;
import jp.co.ixvano.ichannel.Asn1StringSource;
import jp.co.ixvano.ichannel.CertIdBuilder;
import jp.co.ixvano.ichannel.CertificateWrapper;
import jp.co.ixvano.ichannel.ChannelCallback2;
import jp.co.ixvano.ichannel.ChannelResponse;
import jp.co.ixvano.ichannel.DigestComputer;
import jp.co.ixvano.ichannel.ElementSequence;
import jp.co.ixvano.ichannel.ExchangeBuilder;
import jp.co.ixvano.ichannel.IA5StringValue;
import jp.co.ixvano.ichannel.OcspResponse;
import jp.co.ixvano.ichannel.ProtocolEncoder;
import jp.co.ixvano.ichannel.PublicKeyInfo;
import jp.co.ixvano.ichannel.RequestSource;
import jp.co.ixvano.ichannel.RevokedInfo;
import jp.co.ixvano.ichannel.SequenceElement;
import jp.co.ixvano.ichannel.SignerInfoWrapper;
import jp.co.ixvano.ichannel.TbsCertificateView;
import jp.co.ixvano.ichannel.TestPki;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * OCSP revocation check against {@code openssl ocsp} on 127.0.0.1.
 * <p>
 * checkCertificate itself stops at hidden strings before it reaches the responder: the
 * authority information access OID (StoreEntry.OID_24) gives no OCSP URL, and buildRequest's
 * digest name, parseResponse's provider name and the JCA signature names in CryptoProviderHelper
 * are empty (and so are GeneralizedTime's date patterns, which thisUpdate is read with). So the
 * steps after them are run here as checkCertificate runs them: the URL read
 * from the extension (with its standard OID), the request built by ExchangeBuilder and
 * RequestSource (with SHA-1 where the digest name is hidden), sent by OcspUtil.postRequest, and
 * the response read as parseResponse reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class OcspUtilTest {

    /** The OCSP URL of the certificate, read as OcspUtil.getOcspUrl reads it. */
    private static String ocspUrl(X509Certificate cert) throws Exception {
        // getExtensionValue returns the extension wrapped in an OCTET STRING, hence two parses:
        // first the octet string, then the AccessDescription sequence inside it.
        byte[] ext = cert.getExtensionValue("1.3.6.1.5.5.7.1.1");
        ElementSequence aia = ElementSequence.fromObject(ASN1Primitive.fromByteArray(
                Asn1StringSource.getInstance(ASN1Primitive.fromByteArray(ext)).getOctets()));
        // Only the first AccessDescription is used, and the assertion requires it to be the OCSP
        // method.
        SequenceElement ad = aia.getElements()[0];
        assertEquals(AccessMethodIds.OCSP.getId(), ad.getAccessMethod().getId());
        ProtocolEncoder location = ad.getAccessLocation();
        // In GeneralName, tag 6 is uniformResourceIdentifier, an IA5String.
        assertEquals(6, location.getTagNo());
        return IA5StringValue.fromObject(location.getName()).toText();
    }

    private static OcspResponse post(X509Certificate cert, TestPki pki, String url) throws Exception {
        // The certificate id is built from the CA certificate and the subject's serial number,
        // hashed with SHA-1.
        ChannelResponse request = new ExchangeBuilder().addSource(new RequestSource(
                new DigestComputer(MessageDigest.getInstance("SHA-1")),
                new CertificateWrapper(pki.ca.getEncoded()), cert.getSerialNumber())).build();
        // postRequest is private, so setAccessible lets the test call it directly.
        Method post = OcspUtil.class.getDeclaredMethod("postRequest", ChannelResponse.class, String.class);
        post.setAccessible(true);
        try {
            // The receiver is null because the method is static.
            return (OcspResponse) post.invoke(null, request, url);
        } catch (InvocationTargetException e) {
            // Unwrapping lets callers catch the real exception, such as OcspRequestException,
            // rather than InvocationTargetException.
            throw (Exception) e.getCause();
        }
    }

    private static PublicKeyInfo status(X509Certificate cert, TestPki pki) throws Exception {
        OcspResponse response = post(cert, pki, ocspUrl(cert));
        // 0 is the OCSP responseStatus for a successful response.
        assertEquals(0, response.getStatus());
        SignerInfoWrapper basic = (SignerInfoWrapper) response.getResponse();
        // The response must verify with the CA's public key, so the CA signs its own responses
        // here.
        assertTrue(basic.verifyWith(new CertIdBuilder().forPublicKey(pki.caKey())));
        // The first entry of getAttributes must carry the CA certificate's serial number.
        assertEquals(pki.ca.getSerialNumber(), basic.getAttributes()[0].getSerialNumber());
        TbsCertificateView[] single = basic.getSignerInfos();
        assertEquals(1, single.length);
        // The single answer must concern the certificate that was asked about.
        assertEquals(cert.getSerialNumber(), single[0].getCertificate().getPrivateValue());
        return single[0].getPublicKeyInfo();
    }

    @Test
    public void responderTellsGoodRevokedAndUnknown() throws Exception {
        TestPki pki = TestPki.get();
        // init takes the application before enable, and isEnabled must then report true.
        OcspUtil.init(RuntimeEnvironment.getApplication());
        OcspUtil.enable();
        assertTrue(OcspUtil.isEnabled());

        // the certificate id hashes the issuer's name and key: a wrong hash makes every answer unknown
        assertEquals(PublicKeyInfo.NONE, status(pki.good, pki));
        // Revoked and unknown answers are told apart by the class of the returned status.
        assertTrue(status(pki.revoked, pki) instanceof RevokedInfo);
        assertTrue(status(pki.unknown, pki) instanceof ChannelCallback2);
    }

    @Test
    public void responderDownBadSignatureAndBadTimeout() throws Exception {
        TestPki pki = TestPki.get();
        try {
            post(pki.good, pki, "http://127.0.0.1:" + TestPki.freePort() + "/");
            fail();
        } catch (OcspRequestException expected) {
            // nothing listens there
        }

        // A real, correctly signed response is used as the base for the forged copy.
        OcspResponse response = post(pki.good, pki, ocspUrl(pki.good));
        SignerInfoWrapper basic = (SignerInfoWrapper) response.getResponse();
        byte[] raw = basic.readBytes();
        byte[] sig = basic.getSignature();
        // indexOf finds where the signature bytes start in the encoding. Flipping the low bit of
        // the sixth signature octet keeps the structure parseable but must break verification.
        raw[indexOf(raw, sig) + 5] ^= 1;
        // The altered bytes are parsed back into a basic response so verifyWith can be run on
        // them.
        SignerInfoWrapper forged = new SignerInfoWrapper(jp.co.ixvano.ichannel.AuthRequestSequence
                .fromObject(ASN1Primitive.fromByteArray(raw)));
        assertFalse(forged.verifyWith(new CertIdBuilder().forPublicKey(pki.caKey())));
        // The unchanged response must also fail against the wrong key, the good end-entity
        // certificate's.
        assertFalse(basic.verifyWith(new CertIdBuilder().forPublicKey(pki.good.getPublicKey())));

        try {
            OcspUtil.setReadTimeout(-1);
            fail();
        } catch (OcspParameterException expected) {
            // a negative timeout is refused
        }
    }

    /**
     * Naive search returning the first start of part in data, or -1. For data {1,2,3,2,3} and part
     * {2,3} it returns 1. If part is longer than data, the loop never runs.
     */
    private static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
