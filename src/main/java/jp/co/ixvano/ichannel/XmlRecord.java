/*
 * Base for serializable records filled from an XmlPullParser: the constructor hands the parser to
 * the subclass's parseFields, and describe gives a text form.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class XmlRecord implements Serializable {
    private static final long serialVersionUID = 491391366508188123L;

    public XmlRecord(XmlPullParser parser) throws XmlPullParserException, IOException {
        // parseFields runs before subclass field initializers and constructor bodies, so a value
        // it assigns to a field that has an initializer is overwritten afterwards.
        parseFields(parser);
    }

    public abstract String describe();

    public abstract void parseFields(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException;
}
