/*
 * Writes ASN.1 encodings onto a wrapped byte stream: objects are handed to their primitive form's
 * encode, which calls back into writeTag, writeLength and write to lay out the identifier, length
 * and contents octets.
 */
package com.ixvano.android.ocsplib.bouncycastle.asn1;

import java.io.IOException;
import java.io.OutputStream;

import jp.co.ixvano.ichannel.DerOutputStream;
import jp.co.ixvano.ichannel.DlOutputStream;
import jp.co.ixvano.ichannel.LengthUtil;

/**
 * Writes ASN.1 objects in the form each object chooses (BER where an object asks for it).
 * Octet counts come from LengthUtil, which the objects use to give their encoded lengths.
 */
public class ASN1OutputStream {

    /**
     * Every octet goes here; the DER and DL sub-streams wrap this same stream, so their output
     * lands in the same place.
     */
    private final OutputStream os;

    public ASN1OutputStream(OutputStream os) {
        this.os = os;
    }

    public void write(int b) throws IOException {
        os.write(b);
    }

    public void write(byte[] bytes) throws IOException {
        os.write(bytes);
    }

    /** Definite length: one octet below 128, else 0x80 | n and the length in n big-endian octets. */
    public void writeLength(int length) throws IOException {
        // If the helper counts 3 octets for length 300, n is 2: the loop writes 0x82, then 300 >>>
        // 8 = 0x01, then 300 itself, of which OutputStream.write keeps only the low eight bits,
        // 0x2C.
        int n = LengthUtil.lengthOctetCount(length) - 1;
        if (n == 0) {
            write(length);
            return;
        }
        write(0x80 | n);
        for (int shift = 8 * (n - 1); shift >= 0; shift -= 8) {
            write(length >>> shift);
        }
    }

    /** One identifier octet, as given, then the length and the contents. */
    public void writeEncoded(int identifier, byte[] contents) throws IOException {
        writeEncoded(identifier, 0, contents);
    }

    /** Identifier octets: numbers below 31 in the first octet, others in base-128 after 0x1f. */
    public void writeTag(int flags, int tagNo) throws IOException {
        if (tagNo < 0x1f) {
            write(flags | tagNo);
            return;
        }
        write(flags | 0x1f);
        int septets = LengthUtil.encodedLengthSize(tagNo) - 1;
        // For tag 200 with two septets, shift 7 writes 0x80 | 1 = 0x81, and the final octet is 200
        // & 0x7f = 0x48, whose clear high bit ends the number.
        for (int shift = 7 * (septets - 1); shift > 0; shift -= 7) {
            write(0x80 | ((tagNo >>> shift) & 0x7f));
        }
        write(tagNo & 0x7f);
    }

    public void writeEncoded(int flags, int tagNo, byte[] contents) throws IOException {
        writeTag(flags, tagNo);
        writeLength(contents.length);
        write(contents);
    }

    public void writeObject(ASN1Encodable obj) throws IOException {
        // A null object is refused with an IOException rather than written as nothing.
        if (obj == null) {
            throw new IOException("no object to write");
        }
        obj.toASN1Primitive().encode(this);
    }

    /** Writes the object's encoding less its first octet: the caller wrote the implicit tag instead. */
    public void writeImplicitObject(ASN1Primitive obj) throws IOException {
        byte[] encoding = obj.getEncoded();
        os.write(encoding, 1, encoding.length - 1);
    }

    public ASN1OutputStream getDERSubStream() {
        return new DerOutputStream(os);
    }

    public ASN1OutputStream getDLSubStream() {
        return new DlOutputStream(os);
    }
}
