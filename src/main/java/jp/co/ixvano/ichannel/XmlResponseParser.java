/*
 * Wraps one pull parser made from a new XmlPullParserFactory. It binds that parser to a given
 * stream and encoding and passes it to ResponseJsonBuilder.parseResponse, which returns the
 * ChannelPayload. The same parser is reused on each call, so one instance should not parse two
 * streams at the same time.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class XmlResponseParser
{
    private XmlPullParser parser;
    private XmlPullParserFactory parserFactory;
    
    private static final String decodedKey = new String(StringDecoder.insert(40, ""));
    
    public XmlResponseParser() throws XmlPullParserException
    {
        parserFactory = XmlPullParserFactory.newInstance();
        parser = parserFactory.newPullParser();
        
    }
    
    public ChannelPayload parseStream(InputStream inputStream, String encoding, Context context)
        throws XmlPullParserException, IOException, JSONException
    {
        try
        {
            // setInput resets the parser, which lets one instance parse several streams in turn.
            parser.setInput(inputStream, encoding);
            
            ChannelPayload payload = ResponseJsonBuilder.parseResponse(parser, context);
            // The stream is closed here only after parseResponse returns normally.
            inputStream.close();
            return payload;
        }
        catch (XmlReadException exception)
        {
            // XmlReadException becomes a null payload; other parse, I/O and JSON errors propagate
            // to the caller.
            return null;
        }
    }
}
