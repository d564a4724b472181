/*
 * Wraps a SignedRequestHolder made of a header, a primary and a secondary octet value, and an
 * integer. The first constructor builds the holder by writing the certificate's encoded subject
 * name, and then its extension key encoding, through a Connection, capturing its bytes after each
 * write; the second constructor accepts a ready-made holder. withPrivateValue copies the other
 * three parts with a new integer, and verifyWith rebuilds the holder from a certificate with the
 * same header and integer and compares the two. Equality and hashing go through the holder's ASN.1
 * primitive form.
 */
package jp.co.ixvano.ichannel;

import java.io.OutputStream;
import java.math.BigInteger;

import org.apache.cordova.App;

/**
 * リクエストに使用する鍵ソースクラス
 */
public class RequestSource {
    /**
     * パラメータ:デフォルト
     */
    public static final OutputSink DEFAULT_PARAMS = new OutputSink(AlgorithmOids.KEY_ALGORITHM, KeyParameters.INSTANCE);
    private final SignedRequestHolder keyParams;

    /**
     * コンストラクタ
     *
     * @param encodedoutput      出力先
     * @param certificatewrapper 証明書
     * @param numberValue        整数値
     * @throws BuildFailureException RequestSource作成に失敗した場合に発生
     */
    public RequestSource(Connection encodedoutput, CertificateWrapper certificatewrapper, BigInteger numberValue) throws BuildFailureException {
        // The BigInteger is wrapped in IntegerValue, and any BuildFailureException from
        // buildKeyParams propagates to the caller.
        keyParams = buildKeyParams(encodedoutput, certificatewrapper, new IntegerValue(numberValue));
    }

    /**
     * コンストラクタ
     *
     * @param signedrequestholder 鍵パラメータ
     * @throws IllegalArgumentException 引数にnullが指定された場合に発生
     */
    public RequestSource(final SignedRequestHolder signedrequestholder) {
        // Rejecting null here lets every getter dereference keyParams directly.
        if (signedrequestholder == null) {
            throw new IllegalArgumentException(App.substring("", 4));
        }
        keyParams = signedrequestholder;
    }

    /**
     * 整数値を差し替えたインスタンスを返す。
     *
     * @param requestsource 元のインスタンス
     * @param numberValue   差し替える整数値
     */
    public static RequestSource withPrivateValue(final RequestSource requestsource, BigInteger numberValue) {
        RequestSource retObj = null;
        try {
            // Reuses the source's header and both octet values and replaces only the integer;
            // requestsource must not be null because its field is read directly.
            retObj = new RequestSource(new SignedRequestHolder(
                    requestsource.keyParams.getHeader(),
                    requestsource.keyParams.getPrimaryValue(),
                    requestsource.keyParams.getSecondaryValue(),
                    new IntegerValue(numberValue)
            ));
        } catch (EncodingException3 encodingException3) {
        }
        return retObj;
    }

    /**
     * keyParams 作成
     *
     * @param encodedoutput      出力先
     * @param certificatewrapper 証明書
     * @param numberValue        整数値
     * @throws BuildFailureException RequestSource作成に失敗した場合に発生
     */
    private static SignedRequestHolder buildKeyParams(final Connection encodedoutput, final CertificateWrapper certificatewrapper,
                                                final IntegerValue numberValue
    ) throws BuildFailureException {
        try {
            // The same Connection is opened twice in turn, and each stream is closed before its
            // output is read back with toBytes; this order decides which bytes become the primary
            // value and which the secondary.
            OutputStream outputstream = encodedoutput.openOutputStream();
            outputstream.write(certificatewrapper.getSubjectName().getEncoded(StringDecoder.insert(4, "")));
            outputstream.close();
            final OctetValue octetvalue1 = new OctetValue(encodedoutput.toBytes());
            final EncodedKeyHolder encodedKeyholder = certificatewrapper.getExtensions();
            outputstream = encodedoutput.openOutputStream();
            outputstream.write(encodedKeyholder.getKeyEncoding().getBytes());
            outputstream.close();
            final OctetValue octetvalue2 = new OctetValue(encodedoutput.toBytes());
            // The header comes from the Connection's getAlgorithm, which is why verifyWith creates
            // its Connection from the stored header.
            return new SignedRequestHolder(encodedoutput.getAlgorithm(), octetvalue1, octetvalue2, numberValue);
        } catch (final Exception exception) {
            // Any failure, checked or unchecked, is wrapped with its cause attached.
            throw new BuildFailureException(StringDecoder.insert(329, "") + exception, exception);
        }
    }

    public byte[] getEncodedPublic() {
        byte[] retObj = null;
        try {
            // Octets of the secondary value, which were captured from the key encoding.
            retObj = keyParams.getSecondaryValue().getOctets();
        } catch (EncodingException3 encodingException) {
        }
        return retObj;
    }

    /**
     * 引数の値と比較して同じ場合true、それ以外はfalse
     *
     * @param obj 比較対象
     * @return boolean
     */
    @Override
    public boolean equals(final Object obj) {
        boolean flag = false;
        try {
            if (obj instanceof RequestSource) {
                final RequestSource requestsource = (RequestSource) obj;
                // Compares ASN.1 primitive forms, which keeps equals consistent with hashCode
                // below.
                flag = keyParams.toASN1Primitive().equals(requestsource.keyParams.toASN1Primitive());
            }
        } catch (EncodingException3 encodingException) {
        }
        return flag;
    }

    /**
     * SignedRequestHolderのハッシュコードを取得する。
     *
     * @return ハッシュコード
     */
    @Override
    public int hashCode() {
        int retObj = 0;
        try {
            retObj = keyParams.toASN1Primitive().hashCode();
        } catch (EncodingException3 encodingException) {
        }
        return retObj;
    }

    public byte[] getEncodedPrivate() {
        byte[] retObj = null;
        try {
            // Octets of the primary value, which were captured from the certificate's subject
            // name.
            retObj = keyParams.getPrimaryValue().getOctets();
        } catch (EncodingException3 encodingException3) {
        }
        return retObj;
    }

    public BigInteger getPrivateValue() {
        BigInteger retValue = null;
        try {
            retValue = keyParams.getNumberValue().getValue();
        } catch (EncodingException3 encodingException3) {
        }
        return retValue;
    }

    public SignedRequestHolder getKeyParams() {
        return keyParams;
    }

    public AttributeType getAlgorithmId() {
        AttributeType retObj = null;
        try {
            retObj = keyParams.getHeader().getAlgorithm();
        } catch (EncodingException3 encodingException3) {
        }
        return retObj;
    }

    /**
     * 正当性チェック
     *
     * @throws BuildFailureException 鍵パラメータの作成に失敗した場合に発生
     */
    public boolean verifyWith(final CertificateWrapper certificatewrapper, final KeyBuilderFactory keybuilderfactory) throws BuildFailureException {
        try {
            // The rebuild reuses the stored header and integer, so only the certificate can make
            // it differ; the result is true when SignedRequestHolder.equals matches the two
            // holders.
            final Connection encodedoutput = keybuilderfactory.newKeyBuilder(keyParams.getHeader());
            final SignedRequestHolder signedrequestholder = buildKeyParams(encodedoutput, certificatewrapper, keyParams.getNumberValue());
            return signedrequestholder.equals(keyParams);
        } catch (final KeyConversionException keyconversionexception) {
            // Failures from newKeyBuilder are wrapped here; failures inside buildKeyParams arrive
            // already wrapped as BuildFailureException.
            throw new BuildFailureException(StringDecoder.insert(6, "") + keyconversionexception.getMessage(), keyconversionexception);
        }
    }
}
