package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;
import java.security.AlgorithmParameters;

import org.apache.cordova.App;

public class AlgorithmParametersCodec
{
    /**
     * Reads the encoded parameters as an ASN.1 object, falling back to the
     * default encoding if the named encoding fails.
     *
     * @param algParams the parameters object to extract the parameters from.
     * @return an ASN1Encodable representing the parameters.
     * @throws IOException if the encoding cannot be parsed.
     */
    public static ASN1Encodable readParameters(AlgorithmParameters algParams)
        throws IOException
    {
        try
        {
            return ASN1Primitive.fromByteArray(algParams.getEncoded(StringDecoder.insert(3, "")));
        }
        catch (Exception e)
        {
            return ASN1Primitive.fromByteArray(algParams.getEncoded());
        }
    }

    /**
     * Initialises an AlgorithmParameters object from an ASN.1 object, falling back
     * to the default format if the named format fails.
     *
     * @param algParams the parameters object to receive the parameters.
     * @param params the parameters to write.
     * @throws IOException if the parameters cannot be written.
     */
    public static void writeParameters(AlgorithmParameters algParams, ASN1Encodable params)
        throws IOException
    {
        try
        {
            algParams.init(params.toASN1Primitive().getEncoded(), App.substring("", 4));
        }
        catch (Exception e)
        {
            algParams.init(params.toASN1Primitive().getEncoded());
        }
    }
}
