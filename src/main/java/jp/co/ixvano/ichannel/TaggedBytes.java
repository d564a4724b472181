/*
 * Concrete application-tagged primitive; its constructor passes the flag, tag number and contents
 * unchanged to the superclass.
 */
package jp.co.ixvano.ichannel;

/**
 * Application-specific object in the DER form: tag, definite length, contents as read.
 */
public class TaggedBytes extends AbstractTaggedPrimitive {

    public TaggedBytes(boolean constructed, int tagNo, byte[] contents) {
        super(constructed, tagNo, contents);
    }
}
