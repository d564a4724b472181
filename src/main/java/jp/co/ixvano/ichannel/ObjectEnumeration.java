/*
 * Enumerates decoded objects by holding one read-ahead object. nextElement hands it out and reads
 * the next, so a null read ends the enumeration.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.util.Enumeration;

/**
 * An enumeration of the objects decoded from an encoded byte array.
 */
public class ObjectEnumeration implements Enumeration
{
    private Asn1InputStream  parser;
    private Object           nextObject;

    public ObjectEnumeration(byte[] encoded)
    {
        this.parser = new Asn1InputStream(encoded, true);
        this.nextObject = this.readNextObject();
    }

    private final Object readNextObject() {
        try {
            return parser.readObject();
        }
        catch (IOException ex)
        {
            // Read failures, including the constructor's first read, surface as the unchecked
            // Asn1Exception3 wrapping the IOException.
            throw new Asn1Exception3(StringDecoder.insert(3, "") + ex, ex);
        }
    }

    @Override
    public boolean hasMoreElements()
    {
        return this.nextObject != null;
    }

    @Override
    public Object nextElement()
    {
        Object                o;
        try {
            o = this.nextObject;
            this.nextObject = this.readNextObject();
        } catch (EmptyRuntimeException17 ex) {
            // On EmptyRuntimeException17 null is returned and the look-ahead is kept unchanged.
            o = null;
        }

        return o;
    }
}
