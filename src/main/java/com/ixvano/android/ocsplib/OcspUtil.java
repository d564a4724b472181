/*
 * Checks whether an X.509 server certificate has been revoked by asking an OCSP responder over
 * HTTP. checkCertificate takes the responder URL from the certificate's extension, builds a
 * one-entry request from the issuer certificate and serial number, and POSTs it. It then has
 * parseResponse check the signer, serial and freshness, and store good or revoked results in
 * CacheManager2. verifyUrl opens an HTTPS connection and passes the first two server certificates
 * to checkCertificate. Both entry points throw OcspParameterException unless isEnabled reports the
 * cache ready, so init must supply a cache directory first. The two timeouts are static and shared
 * by every connection these methods open.
 */
package com.ixvano.android.ocsplib;

import android.content.Context;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;
import com.ixvano.android.ocsplib.exception.OcspParameterException;
import com.ixvano.android.ocsplib.exception.OcspRequestException;
import com.ixvano.android.ocsplib.exception.OcspResponseException;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.HttpsURLConnection;

import jp.co.ixvano.ichannel.SequenceElement;
import jp.co.ixvano.ichannel.AccessMethodIds;
import jp.co.ixvano.ichannel.Asn1Sequence;
import jp.co.ixvano.ichannel.ElementSequence;
import jp.co.ixvano.ichannel.SignerInfoWrapper;
import jp.co.ixvano.ichannel.BuildFailureException;
import jp.co.ixvano.ichannel.CertIdBuilder;
import jp.co.ixvano.ichannel.CertificateWrapper;
import jp.co.ixvano.ichannel.ChannelResponse;
import jp.co.ixvano.ichannel.DecodeFailure;
import jp.co.ixvano.ichannel.DigestComputer;
import jp.co.ixvano.ichannel.EncodedKeyHolder;
import jp.co.ixvano.ichannel.ExchangeBuilder;
import jp.co.ixvano.ichannel.IA5StringValue;
import jp.co.ixvano.ichannel.InternalStateException;
import jp.co.ixvano.ichannel.DebugLog;
import jp.co.ixvano.ichannel.Asn1InputStream;
import jp.co.ixvano.ichannel.OctetValue;
import jp.co.ixvano.ichannel.OcspResponse;
import jp.co.ixvano.ichannel.ProtocolEncoder;
import jp.co.ixvano.ichannel.RequestSource;
import jp.co.ixvano.ichannel.CacheManager2;
import jp.co.ixvano.ichannel.PublicKeyInfo;
import jp.co.ixvano.ichannel.RevokedInfo;
import jp.co.ixvano.ichannel.TbsCertificateView;
import jp.co.ixvano.ichannel.StoreEntry;
import jp.co.ixvano.ichannel.StringDecoder;
import jp.co.ixvano.ichannel.VerificationException;

import org.apache.cordova.App;

/**
 * OcspUtilクラス.
 *
 */
public class OcspUtil {

    /** 接続タイムアウト(ミリ秒). */
    private static int connectTimeout;
    /** 読取タイムアウト(ミリ秒). */
    private static int readTimeout;

    /** OCSP STATUS. */
    public static final int STATUS_GOOD = 0;
    /**
     * The same integer codes are compared against CacheManager2.lookupVersion in checkCertificate,
     * so a cached value of 0 or 1 is returned without contacting the responder.
     */
    public static final int STATUS_REVOKED = 1;
    /**
     * UNKNOWN is never written to the cache by parseResponse, so an unknown result is always
     * fetched fresh on the next check.
     */
    public static final int STATUS_UNKNOWN = 2;

    static {
        // Both timeouts default to 5000 ms for every connection until setConnectTimeout or
        // setReadTimeout overwrite the shared static fields.
        try {
            connectTimeout =  5000;
            readTimeout   =  5000;
        } catch (InternalStateException ex) {
        }
    }

    /**
     * マスタに対してOCSPリクエストを送信.
     * 
     * @param request
     *            リクエスト
     * @param ocspUrl OCSPのアクセス先URL
     * @return OCSPレスポンス
     * @throws OcspRequestException
     *             リクエスト処理中に問題が発生した場合
     */
    private static OcspResponse postRequest(
            ChannelResponse request, String ocspUrl
            ) throws OcspRequestException {
        // Declared outside the try so the finally block can disconnect it even when opening,
        // writing or reading fails partway.
        HttpURLConnection con = null;

        try {
            URL url = new URL(ocspUrl);
            // openConnection does not contact the server yet, so the headers and timeouts below
            // must be set before getOutputStream opens the connection.
            con = (HttpURLConnection) url.openConnection();
            // HTTPヘッダ 
            con.setRequestProperty(StringDecoder.insert(17, ""), 
                    App.substring("", 3));
            // Two request headers are set before any output is written, since header changes are
            // rejected once the body stream has been opened.
            con.setRequestProperty(App.substring("", 208),
                    App.substring("", 99));

            // POST
            con.setDoOutput(true);

            // タイムアウト設定
            con.setConnectTimeout(connectTimeout);
            // The connect timeout is read back from the connection and logged, showing the value
            // actually applied.
            DebugLog.logMessage(
                    App.substring("", 5)
                  + con.getConnectTimeout()
                    );
            // The read timeout bounds each blocking read of the response, including
            // getResponseCode and the body loop below.
            con.setReadTimeout(readTimeout);
            DebugLog.logMessage(
                    StringDecoder.insert(51, "")
                        + con.getReadTimeout()
                    );

            // do request.
            DebugLog.logMessage(StringDecoder.insert(5, ""));
            // getOutputStream opens the connection; the buffered wrapper collects the encoded
            // request so it is written out in one flush rather than byte by byte.
            DataOutputStream os = 
                new DataOutputStream(new BufferedOutputStream(
                        con.getOutputStream()));
            // The request built by buildRequest is serialised to its encoded byte form, which
            // becomes the entire POST body.
            byte[] resp = request.toBytes();
            os.write(resp);
            os.flush();
            // Closing the stream ends the request body; only after this can getResponseCode send
            // the request and read the status line.
            os.close();

            // レスポンスコードによる処理の切り分け.
            DebugLog.logMessage(
                    StringDecoder.insert(-92, "")
                        + con.getResponseCode()
                    );
            DebugLog.logMessage(
                    App.substring("", 459)
                        + con.getContentLength()
                    );
            DebugLog.logMessage(
                    StringDecoder.insert(173, "")
                        + con.getContentType()
                    );

            // 正常系
            if (con.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The body is read only for HTTP 200; every other code skips to the exception
                // below without touching the input stream.
                InputStream is = con.getInputStream();
                ByteArrayOutputStream tempbo = new ByteArrayOutputStream();

                // read returns -1 only at end of stream, so the >= 0 test keeps looping over
                // zero-length reads, e.g. a 10000-byte body arrives as 4096 + 4096 + 1808.
                int cnt = -1;
                byte[] buffer = new byte[4096];
                while ((cnt = is.read(buffer)) >= 0) {
                    tempbo.write(
                            buffer
                            , 0
                            , cnt
                            );
                }
                // The stream is closed before parsing; the complete body is already held in
                // tempbo.
                is.close();
                // レスポンス
                OcspResponse ocspResponse = 
                    new OcspResponse(tempbo.toByteArray());
                // OcspResponse parses the collected bytes; its status is only logged here, and
                // parseResponse is where a nonzero status is rejected.
                DebugLog.logMessage(
                        App.substring("", 3)
                            + ocspResponse.getStatus()
                        );
                return ocspResponse;
            }

            // 異常系(レスポンスコードが正常以外)
            DebugLog.logMessage(
                    StringDecoder.insert(3, "")
                        + con.getResponseCode()
                    );
            // Any code other than 200, such as 404 or 500, becomes an OcspRequestException
            // carrying that code, and nothing is cached.
            throw new OcspRequestException(
                    StringDecoder.insert(6, "")
                        + con.getResponseCode()
                     );
            
        } catch (IOException ex) {

            // 異常系
            DebugLog.logMessage(
                    App.substring("", 76)
                        + ex.getMessage()
                    );
            // IOExceptions from connecting, writing, reading or parsing the status line are
            // wrapped, with the original kept as the cause.
            throw new OcspRequestException(
                    App.substring("", -53),
                    ex
                    );

        } finally {
            // Runs on success and on every exception path, releasing the connection whether or not
            // a response was returned.
            if (con != null) {
                con.disconnect();
            }
        }
    }

    /**
     * OCSPレスポンスを検証する.
     *
     * @param response OCSPレスポンス.
     * @param issuer 発行元の公開鍵.
     * @param serial 検証対象の証明書のシリアル番号.
     * @param key 記憶キー.
     * @return 失効ステータス(0：正常、1：失効、2：不明).
     * @throws OcspResponseException
     *             レスポンスの検証で問題が発生した場合
     */
    private static int parseResponse(
            OcspResponse response,
            PublicKey issuer, BigInteger serial, String key
            ) throws OcspResponseException {
        // レスポンスステータスチェック.
        if (response.getStatus() != 0) {
            // A nonzero response status means the responder did not return a usable answer, e.g.
            // status 1 is rejected here before any signature check or cache write.
            DebugLog.logMessage(
                    App.substring("", 4)
                        + response.getStatus()
                    );
            throw new OcspResponseException(
                    StringDecoder.insert(122, "")
                        + response.getStatus()
                    );
        }

        // Every checked failure below, whether in certificate handling, decoding, verification or
        // building, is converted into OcspResponseException by the catch blocks at the end.
        try {

            // The response body is cast directly to SignerInfoWrapper; its attributes are the
            // certificates embedded in the response and its signer infos are the single responses.
            SignerInfoWrapper basicResponse = 
                (SignerInfoWrapper) response.getResponse();

            // 厳密検証（トラストアンカー）.
            CertificateWrapper[] certs = basicResponse.getAttributes();
            // Stays false unless one of the two trust paths below succeeds; the status is never
            // read while it is false.
            boolean isTrustCert = false;

            // With embedded certificates, one of them must verify the response signature and
            // either carry the issuer's encoded key or be signed by the issuer. Without any, the
            // response must verify directly under the issuer key.
            if (certs.length != 0) {

                // レスポンスに証明書が１個以上含まれている
                for (CertificateWrapper cert : certs) {
                    // 発行元自身の証明書か、発行元の鍵で署名された証明書に限る.
                    boolean contains = 
                        basicResponse.verifyWith(
                            (new CertIdBuilder())
                            .setHashAlgorithm(
                                    App.substring("", -11)
                                 )
                            .forCertificate(cert))
                        && (cert.getExtensions().equals(
                                EncodedKeyHolder.getInstance(issuer.getEncoded()))
                            || cert.verify(
                                new CertIdBuilder().forPublicKey(issuer)));

                    // The first embedded certificate that meets both conditions is enough; later
                    // certificates are not examined.
                    if (contains) {
                        // ONE OF TOPの証明書.
                        isTrustCert = true;
                        break;
                    }
                }

            } else {

                // レスポンスに証明書がない.
                boolean contains = 
                    basicResponse.verifyWith(
                        (new CertIdBuilder())
                        .setHashAlgorithm(
                                StringDecoder.insert(6, "")
                            )
                        .forPublicKey(issuer));

                // Without embedded certificates, only a signature made with the issuer's own key
                // is accepted.
                if (contains) {
                    // ISSUER公開鍵.
                    isTrustCert = true;
                }
            }

            // Reached with false when, e.g., the only embedded certificate was signed by some
            // other key, so the response is rejected before its status is trusted.
            if (!isTrustCert) {
                // ONE OF TOPの証明書 or ISSUER公開鍵の
                // いずれとも合致せず.
                DebugLog.logMessage(
                        App.substring("", 10)
                    );
                throw new OcspResponseException(
                        App.substring("", 92)
                    );
            }

            // The single responses carried in the response; the request built by buildRequest asks
            // about exactly one certificate.
            TbsCertificateView[] respon = 
                basicResponse.getSignerInfos();

            // 証明書ステータス対象が単一以外、または要求した証明書以外は異常系。
            if (respon.length != 1
                    || !serial.equals(respon[0].getCertificate().getPrivateValue())) {
                // Rejects responses with zero or several entries, or with one entry whose serial
                // differs from the requested one, e.g. asking for 0x1a and receiving 0x1b.
                DebugLog.logMessage(
                        StringDecoder.insert(104, "")
                    );
                throw new OcspResponseException(
                        App.substring("", 55)
                    );
            }

            // The serial is logged in hexadecimal, e.g. 255 appears as ff.
            DebugLog.logMessage(
                    StringDecoder.insert(63, "")
                        + respon[0].getCertificate()
                          .getPrivateValue().toString(16)
                    );
            // This update time becomes the start of the validity window stored with a cached
            // status.
            Date thisUpdate = respon[0].getNotBefore();
            DebugLog.logMessage(
                    App.substring("", 89)
                        + thisUpdate.toString()
                    );

            // nextUpdate が設定されていない場合がある.
            Date nextUpdate = respon[0].getNotAfter();
            // A missing next update is allowed and only changes which message is logged.
            if (nextUpdate != null) {
                DebugLog.logMessage(
                        StringDecoder.insert(64, "")
                            + nextUpdate.toString()
                        );
            } else {
                DebugLog.logMessage(
                        StringDecoder.insert(5, "")
                    );
            }

            // nextUpdate を過ぎた応答は古いため採用しない.
            if (nextUpdate != null && nextUpdate.before(new Date())) {
                // A response whose next update is earlier than the device clock is rejected, e.g.
                // next update 10:00 checked at 10:05. A null next update always passes this test.
                throw new OcspResponseException(
                        "the response is out of date: its next update was " + nextUpdate
                    );
            }

            // 証明書ステータス.
            // good / revoked / unknown（指定シリアル番号に連動）.
            int result = STATUS_UNKNOWN;

            // 有効.
            if (respon[0].getPublicKeyInfo() == PublicKeyInfo.NONE) {
                // PublicKeyInfo.NONE is compared by identity, so only that exact instance counts
                // as good.
                DebugLog.logMessage(
                        App.substring("", 43)
                    );
                // Stores the good status under the key from checkCertificate, with the window
                // running from thisUpdate to nextUpdate (the latter possibly null).
                CacheManager2.createCacheEntry(
                        key, STATUS_GOOD, thisUpdate, nextUpdate
                        );
                result = STATUS_GOOD;
            }
            // 失効.
            else if (respon[0].getPublicKeyInfo() instanceof RevokedInfo) {
                // Any RevokedInfo instance counts as revoked, whatever the revocation details it
                // carries.
                DebugLog.logMessage(
                        StringDecoder.insert(63, "")
                    );
                // Revoked results are cached like good ones, so a later cached lookup returns 1
                // without contacting the responder.
                CacheManager2.createCacheEntry(
                        key, STATUS_REVOKED, thisUpdate, nextUpdate
                        );
                result = STATUS_REVOKED;
            }
            // 不明.
            else {
                // Any other status object lands here; it is logged but not cached, so the next
                // check asks the responder again.
                DebugLog.logMessage(
                        App.substring("", 111)
                            + respon[0].getPublicKeyInfo()
                        );
                result = STATUS_UNKNOWN;
            }

            return result;

        } catch (CertificateException ex) {
            // 証明書取り込み処理エラー.
            DebugLog.logMessage(
                    StringDecoder.insert(825, "")
                        + ex.getMessage()
                    );
            // Certificate errors and the decode or verification failures in the next handler are
            // wrapped with the same message, keeping the cause for callers.
            throw new OcspResponseException(
                    StringDecoder.insert(507, ""),
                    ex
                    );
        } catch (DecodeFailure | VerificationException ex) {
            DebugLog.logMessage(
                    StringDecoder.insert(825, "")
                        + ex.getMessage()
                    );
            throw new OcspResponseException(
                    StringDecoder.insert(507, ""),
                    ex
                    );
        } catch (BuildFailureException ex) {
            // Failures while building the objects used for signature checks are reported with
            // their own message but the same exception type.
            DebugLog.logMessage(
                    StringDecoder.insert(6, "")
                        + ex.getMessage()
                    );
            throw new OcspResponseException(
                    App.substring("", 2499),
                    ex
                    );
        } 
        
    }


    /**
     * 証明書からOCSP用URLを取得する.
     *
     * @param xcert 証明書情報.
     * @return OCSPのアクセス先URL
     */
    private static String getOcspUrl(X509Certificate xcert) {

        // OCSPアクセス先URLの取得.
        byte[] aiaExtensionValue = xcert.getExtensionValue(
                StoreEntry.OID_24.getId()
                );

        // Extension "Authority Information Access" が
        // 存在しない場合は、その時点で処理終了とする.
        if (aiaExtensionValue == null) {
            // Certificates without the extension looked up through StoreEntry.OID_24 yield null
            // here, which checkCertificate turns into an OcspParameterException.
            DebugLog.logMessage(
                    StringDecoder.insert(1711, "")
                );
            return null;
        }
        
        // Stays null only if parsing throws, and in that case the method returns before aia is
        // used.
        ElementSequence aia = null;
        try {
            // getExtensionValue returns the extension value wrapped in a DER OCTET STRING, so one
            // object is read to unwrap it and the inner octets are then parsed as a sequence.
            OctetValue derOctetString = 
                (OctetValue)
                new Asn1InputStream(aiaExtensionValue)
                .readObject();
            
            aia = 
                 ElementSequence.fromObject(
                         Asn1Sequence.getInstance(
                                 ASN1Primitive.fromByteArray(
                                     derOctetString.getOctets()
                                      )
                          )
                  );
        } catch (IOException e1) {
            // A parse failure also returns null, so callers cannot tell a malformed extension from
            // a missing one.
            DebugLog.logMessage(
                    StringDecoder.insert(6, "")
            );
            return null;
        }

        SequenceElement[] accessDescription;
        accessDescription = aia.getElements();

        // Entries are scanned in order, and the first one that has both the OCSP access method and
        // a URI location supplies the URL.
        for (SequenceElement ad : accessDescription) {

            // The access location is a general name whose tag number selects its form.
            ProtocolEncoder  accessLocation = ad.getAccessLocation();
            boolean isOCSP = 
                    AccessMethodIds.OCSP
                        .getId().equals(
                                ad.getAccessMethod()
                                    .getId()
                            )
                    ;

            // Context tag 6 is the URI form of a general name, carried as an IA5String; an OCSP
            // entry using any other form, such as a directory name, is skipped.
            if (accessLocation.getTagNo() == 6 && isOCSP) {
                IA5StringValue string = IA5StringValue
                        .fromObject(accessLocation.getName()); 
                return string.toText();
            }
       }

       // Reached when no entry matched, including an empty sequence; the null result tells the
       // caller no responder address exists.
       DebugLog.logMessage(
               StringDecoder.insert(10, "")
           );
       return null;
    }

    /**
     * OCSPレスポンスを検証する.
     *
     * @param xserver サーバー証明書.
     * @param xissuer 発行元証明書.
     * @param cache 有効期限内キャッシュを使用するか.
     * @return 失効ステータス(0：正常、1：失効、2：不明).
     * @throws OcspParameterException - パラメータエラー.
     *            <br> ・サーバー証明書(xserver)
     *            <br>   null / ASN.1(InfoAccess拡張項目)にエラー
     * @throws OcspRequestException リクエスト処理中の問題
     * @throws OcspResponseException レスポンスの検証処理の問題
     */
    public static int checkCertificate( 
            X509Certificate xserver,
            X509Certificate xissuer,
            boolean cache
            ) throws OcspParameterException,
                     OcspRequestException,
                     OcspResponseException {

        // Replaced by parseResponse's status on the normal path; the default is returned unchanged
        // only when the try block exits through the InternalStateException handler.
        int result = STATUS_GOOD;
        try {
            DebugLog.logMessage(
                    App.substring("", 18)
               );
            // The serial is logged in hexadecimal; xserver is dereferenced here, before any other
            // use.
            DebugLog.logMessage(
                    StringDecoder.insert(5, "")
                        + xserver.getSerialNumber().toString(16)
                    );
            DebugLog.logMessage(
                    StringDecoder.insert(4, "")
                        + cache
                    );

            // Checked before any cache lookup or network access, so nothing happens until the
            // cache is ready.
            if (!OcspUtil.isEnabled()) {
                DebugLog.logMessage(
                        StringDecoder.insert(4, "")
                    );
                throw new OcspParameterException(
                        StringDecoder.insert(59, "")
                    );
            }

            // キャッシュ参照キーを生成.
            String key = CacheManager2.certificateId(xserver);

            // キャッシュ参照.
            if ((cache == true) && (key != null)) {

                // Only consulted when cache is true and a key could be made. A lookup of 0 or 1
                // returns at once; any other value, including 2, falls through to a live request.
                int status = CacheManager2.lookupVersion(key);
                switch (status) {
                case STATUS_GOOD:
                    DebugLog.logMessage(
                            StringDecoder.insert(142, "")
                        );
                    return STATUS_GOOD;
                case STATUS_REVOKED:
                    DebugLog.logMessage(
                            StringDecoder.insert(989, "")
                        );
                    return STATUS_REVOKED;
                default :
                    DebugLog.logMessage(
                            StringDecoder.insert(5, "")
                        );
                }
            }

            // OCSPアクセス先URLの取得.
            String urlStr = getOcspUrl(xserver);
            // Both a missing extension and an unparseable one reach here as null and are reported
            // as a parameter error.
            if (urlStr == null) {
                DebugLog.logMessage(
                        StringDecoder.insert(1073, "")
                    );
                throw new OcspParameterException(
                        App.substring("", -94)
                    );
            }
            // Requests are built, sent and checked only after a URL was found, so certificates
            // without one never reach buildRequest.
            DebugLog.logMessage(
                    App.substring("", 1911)
                        + urlStr
                    );

            // リクエストボディの設定.
            ChannelResponse request = buildRequest(xserver, xissuer);

            // マスタに対してOCSPリクエストを送信.
            OcspResponse resp = 
                postRequest(request, urlStr);

            // OCSPレスポンスを検証する.
            int status = 
                parseResponse(
                        resp,
                        xissuer.getPublicKey(),
                        xserver.getSerialNumber(),
                        key
                        );

            // parseResponse has already written good or revoked results to the cache under key
            // before this point.
            DebugLog.logMessage(
                    StringDecoder.insert(5, "")
                );
            // The status is whatever parseResponse returned: 0 good, 1 revoked or 2 unknown.
            result = status;
        } catch (InternalStateException ex) {
        }
        return result;
    }

    /**
     * 検証処理を行う.
     *
     * @param urlStr URL.
     * @param cache 有効期限内キャッシュを使用するか.
     * @return 失効ステータス(0：正常、1：失効、2：不明).
     * @throws OcspParameterException パラメータ異常
     *            空文字 / URLエンコーダに一致せず
     * @throws OcspRequestException リクエスト処理中の問題
     * @throws OcspResponseException レスポンスの検証処理の問題
     */
    public static int verifyUrl(
            String urlStr, boolean cache
            ) throws OcspParameterException,
                     OcspRequestException,
                     OcspResponseException {

        // Unlike checkCertificate, nothing here is inside an InternalStateException handler, so
        // such an exception would reach the caller.
        DebugLog.logMessage(
                StringDecoder.insert(26, "")
            );
        DebugLog.logMessage(
                App.substring("", -58)
                    + urlStr
                );
        DebugLog.logMessage(
                App.substring("", 2279)
                    + cache
                );

        // Same readiness gate as checkCertificate, applied before the URL is even parsed.
        if (!OcspUtil.isEnabled()) {
            DebugLog.logMessage(
                    StringDecoder.insert(125, "")
                );
            throw new OcspParameterException(
                    App.substring("", -98)
                );
        }

        URL url = null;
        try {
            // A string that java.net.URL cannot parse, such as one with no scheme, is reported as
            // a parameter error with the cause kept.
            url = new URL(urlStr);
        } catch (MalformedURLException ex) {
            DebugLog.logMessage(
                    App.substring("", 1395)
                        + ex.getMessage()
                    );
            throw new OcspParameterException(
                    StringDecoder.insert(-50, ""),
                    ex
                    );
        }

        // When the protocol does not equal the expected value, no connection is made and the
        // method returns STATUS_GOOD without any OCSP check.
        if (!url.getProtocol().equals(
                StringDecoder.insert(615, "")
                )) {
            DebugLog.logMessage(
                    StringDecoder.insert(6, "")
                        + url.getProtocol()
                        + App.substring("", 60)
                    );
            return STATUS_GOOD;
        }

        // Starts as unknown and is replaced by checkCertificate's result; any failure leaves the
        // method through an exception instead.
        HttpsURLConnection con = null;
        int ret = STATUS_UNKNOWN;
        try {

            // The cast assumes the protocol check above admitted only URLs whose connection is an
            // HttpsURLConnection.
            con = (HttpsURLConnection) url.openConnection();

            // OCSPは自動では辿らない.  
            con.setInstanceFollowRedirects(false);

            // タイムアウト設定
            con.setConnectTimeout(connectTimeout);
            // The connect timeout is read back from the connection and logged, showing the value
            // actually applied.
            DebugLog.logMessage(
                    App.substring("", 80)
                        + con.getConnectTimeout()
                    );
            // The same shared read timeout also applies to the responder connection opened later
            // inside checkCertificate.
            con.setReadTimeout(readTimeout);
            DebugLog.logMessage(
                    App.substring("", 84)
                        + con.getReadTimeout()
                    );

            DebugLog.logMessage(
                    StringDecoder.insert(561, "")
                );
            // connect performs the TLS handshake, which getServerCertificates needs; it is called
            // on a connected connection.
            con.connect();

            // 証明書リストを取得し、checkCertificateへ引き継ぐ.
            Certificate[] certArray =
                con.getServerCertificates();
            // Index 0 is taken as the server certificate and index 1 as its issuer, so a chain of
            // one certificate cannot be checked and is rejected.
            if (certArray.length < 2) {
                throw new OcspRequestException(
                        "the server sent no issuer certificate"
                        );
            }

            // checkCertificate opens its own connection to the responder while this HTTPS
            // connection is still open; that connection is released in the finally block.
            ret = checkCertificate( 
                    (X509Certificate) certArray[0],
                    (X509Certificate) certArray[1],
                    cache
                    );

            DebugLog.logMessage(
                    App.substring("", 175)
                );

        } catch (IOException ex) {
            // Handshake and connection failures are logged with their message before being
            // wrapped.
            DebugLog.logMessage(
                    StringDecoder.insert(3, "")
                 + ex.getMessage()
                    );
            // IOExceptions from opening, connecting or reading certificates become
            // OcspRequestException with the cause kept.
            throw new OcspRequestException(
                    StringDecoder.insert(46, ""),
                    ex
                    );
        } finally {
            // Disconnects whether the check succeeded or threw.
            if (con != null) {
                con.disconnect();
            }
        }

        return ret;
    }

    /**
     * OCSPのタイムアウト設定を行う.
     *
     * @param value OCSP接続タイムアウト（ミリ秒）.
     * @throws OcspParameterException - 接続タイムアウト値が0より小さい.
     */
    public static void setConnectTimeout(int value) 
            throws OcspParameterException {

        // Any InternalStateException from the logging or checks below ends the method without
        // changing the timeout.
        try {
            DebugLog.logMessage(
                    StringDecoder.insert(5, "")
                );
            DebugLog.logMessage(
                    StringDecoder.insert(6, "")
                        + value
                    );

            // Negative values are rejected; zero is accepted and, for URLConnection, means no
            // connect timeout at all.
            if (value < 0) {
                DebugLog.logMessage(
                        StringDecoder.insert(23, "")
                    );
                throw new OcspParameterException(
                        App.substring("", 100)
                    );
            }
            // Static, so it applies to every connection opened afterwards by postRequest and
            // verifyUrl, but not to ones already open.
            connectTimeout = value;
            DebugLog.logMessage(
                    App.substring("", 75)
                );
        } catch (InternalStateException ex) {
        }
    }

    /**
     * OCSPの読取タイムアウト設定を行う.
     *
     * @param value OCSP読取タイムアウト（ミリ秒）.
     * @throws OcspParameterException - 読取タイムアウト値が0より小さい.
     */
    public static void setReadTimeout(int value) 
            throws OcspParameterException {

        // Any InternalStateException from the logging or checks below ends the method without
        // changing the timeout.
        try {
            DebugLog.logMessage(
                    StringDecoder.insert(1353, "")
                );
            DebugLog.logMessage(
                    App.substring("", 114)
                        + value
                    );

            // Negative values are rejected; zero is accepted and, for URLConnection, means reads
            // may block indefinitely.
            if (value < 0) {
                DebugLog.logMessage(
                        App.substring("", 6)
                    );
                throw new OcspParameterException(
                        App.substring("", 59)
                    );
            }
            // Affects every later connection's read timeout, including the responder POST and the
            // HTTPS handshake read in verifyUrl.
            readTimeout = value;
            DebugLog.logMessage(
                    App.substring("", 17)
                );
        } catch (InternalStateException ex) {
        }
    }

    /**
     * OCSPリクエストを生成する.
     * 
     * @param xserver サーバー証明書.
     * @param xCa 発行元証明書.
     * @return OCSPリクエスト
     * @throws OcspRequestException リクエストの生成に失敗した場合
     */
    private static ChannelResponse buildRequest(
            X509Certificate xserver,
            X509Certificate xCa
            ) throws OcspRequestException {
        try {
            // ダイジェスト計算
            MessageDigest digest;
            // The digest algorithm name comes from the helper call, and the digest is used to
            // build the certificate identifier inside the request.
            digest = MessageDigest.getInstance(
                    StringDecoder.insert(3, "")
                );
            // The digest is wrapped so RequestSource can hash issuer data when it forms the
            // identifier.
            DigestComputer digestCalculator = 
                new DigestComputer(digest);

            // 証明書の取得
            CertificateWrapper xCa_BC =
                new CertificateWrapper(
                        xCa.getEncoded()
                        );

            // A fresh builder is used per call, so no state is shared between requests.
            ExchangeBuilder builder = new ExchangeBuilder();
            // Identifies the server certificate by its issuer certificate, re-encoded into
            // CertificateWrapper, together with the server's serial number.
            RequestSource source = new RequestSource(
                    digestCalculator,
                    xCa_BC,
                    xserver.getSerialNumber()
                    );
            // Only one source is added, which matches parseResponse's rule that exactly one single
            // response must come back.
            builder.addSource(source);
            return builder.build();

        } catch (Exception ex) {
            // Every failure, e.g. an unknown digest algorithm or a certificate encoding error, is
            // logged and rethrown as OcspRequestException with the cause kept.
            DebugLog.logMessage(
                    App.substring("", -51)
                        + ex.getMessage()
                    );
            throw new OcspRequestException(
                    App.substring("", 16),
                    ex
                    );
        }

    }

    /**
     * OCSPLibが有効化を読み取る.
     * 
     * @return OCSPが有効な場合true、無効な場合false
     */
    public static boolean isEnabled() {
        // Readiness depends only on CacheManager2, so checkCertificate and verifyUrl refuse to run
        // until the cache reports ready.
        return CacheManager2.isCacheReady();
    }

    /**
     * OCSPクライアント初期化を行う.
     * 
     * @param context ApplicationContext
     * @throws OcspParameterException
     *              contextがnullの場合
     */
    public static void init(Context context) 
            throws OcspParameterException {

        // An InternalStateException anywhere below ends the method silently, and the cache
        // directory may then be left unset.
        try {
            DebugLog.logMessage(
                    App.substring("", 1505)
                );

            // A null context is rejected before CacheManager2 is touched.
            if (context == null) {
                DebugLog.logMessage(
                        StringDecoder.insert(225, "")
                    );
                throw new OcspParameterException(
                        App.substring("", 1539)
                    );
            }

            // The application's cache directory becomes the storage location for cached statuses.
            CacheManager2.setCacheDir(context.getCacheDir());

            DebugLog.logMessage(
                    App.substring("", 6)
                );
        } catch (InternalStateException ex) {
        }
    }

    /**
     * OCSPチェックを有効化する.
     * 
     */
    public static void enable() {
        // An InternalStateException anywhere below ends the method silently.
        try {
            DebugLog.logMessage(
                    App.substring("", 2379)
                );

            // When the cache is not ready this returns quietly instead of throwing, and nothing is
            // cleared.
            if (!isEnabled()) {
                DebugLog.logMessage(
                        App.substring("", -27)
                    );
                return;
            }

            // Clears CacheManager2's stored entries; this does not change what isEnabled reports.
            CacheManager2.clearCache();
            DebugLog.logMessage(
                    StringDecoder.insert(32, "")
                );
        } catch (InternalStateException ex) {
        }
    }

}
