/*
 * Parses an HTTP response body with XmlResponseParser into a ChannelPayload. It then keeps the
 * payload's string form, encoded in the platform default charset, as an in-memory stream. The
 * constructor does all the work. It throws JSONException for a null payload and BodyReadException
 * when the payload's length exceeds BodyReader.MAX_BODY_SIZE. The getters only read the two fields
 * set there.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserException;

public class ResponseParser2 {

    private static String parseTag;
    private InputStream inputStream;
    private ChannelPayload document;

    static {
        try {
            parseTag = new String(StringDecoder.insert(189, ""));
        } catch (ChannelClosedException3 e) {
        }
    }

    public ResponseParser2(HttpResponse body, Context ctxt)
            throws JSONException, IOException, XmlPullParserException,
            BodyReader.BodyReadException
    {
        ChannelPayload payload = null;
        InputStream inputStream = null;
        XmlResponseParser xmlResponseParser = null;

        inputStream = body.getBodyStream();

        xmlResponseParser = new XmlResponseParser();

        // The context is passed through and the second argument is null.
        payload = xmlResponseParser.parseStream(inputStream, null, ctxt);

        this.document = payload;

        if (payload == null) {
            throw new JSONException(
                    StringDecoder.insert(357, ""));
        }

        byte[] payloadBytes = payload.toString().getBytes(
                Charset.defaultCharset());

        this.inputStream = new ByteArrayInputStream(payloadBytes);

        // This check must follow the stream assignment, because getDocumentLength returns 0 while
        // inputStream is null. The limit is compared against the character count of toString(),
        // which can differ from the byte count of payloadBytes for non-ASCII text.
        if (getDocumentLength() > BodyReader.MAX_BODY_SIZE) {
            throw new BodyReader.BodyReadException();
        }
    }

    /**
     * Returns the same ByteArrayInputStream on every call, so reading it advances the position for
     * later callers.
     */
    public InputStream getInputStream() throws IOException {
        try {
            return this.inputStream != null ? this.inputStream : null;
        } catch (ChannelClosedException3 e) {
        }

        return null;
    }

    /**
     * The result is built only from constants and depends on the payload just for the null check.
     */
    public NamedStringList getResponse()
    {
        try {
            return this.inputStream != null
                    ? new NamedStringList(HttpConstants.StringSetE.text7,
                            ContentTypes.ActionTypes.DEFAULT)
                            : null;
        } catch (ChannelClosedException3 e) {
        }

        return null;
    }

    public ChannelPayload getDocument() {
        return this.document;
    }

    /**
     * Returns the payload's string length in characters, or 0 until both fields are set.
     */
    public long getDocumentLength() {

        try {
            return this.inputStream != null && this.document != null ? this.document
                    .toString().length()
                    : 0L;
        } catch (ChannelClosedException3 e) {
        }

        return 0L;
    }
}
