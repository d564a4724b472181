/*
 * Writes ASN.1 objects in DER form to a wrapped output stream. Both sub-stream getters return this
 * same stream, so nested elements written through either of them are also DER-encoded.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Encodable;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;

import java.io.IOException;
import java.io.OutputStream;

import org.apache.cordova.App;

/**
 * Stream that writes the DER encoding of the passed in objects.
 */
public class DerOutputStream
        extends ASN1OutputStream
{
    public DerOutputStream(
            OutputStream os)
    {
        super(os);
    }

    @Override
    public final ASN1OutputStream getDERSubStream()
    {
        return this;
    }

    @Override
    public final ASN1OutputStream getDLSubStream()
    {
        return this;
    }

    /**
     * Converts the object to its DER primitive and lets that primitive encode itself onto this
     * stream; a null object raises an IOException instead.
     */
    public void writeObject(ASN1Encodable obj)
            throws IOException
    {
        try {
            if (obj != null) {
                obj.toASN1Primitive().toDERObject().encode(this);
            } else {
                throw new IOException(App.substring("", 6));
            }
        }catch (ChannelClosedException4 e){}
    }
}
