package com.ixvano.android.ocsplib.bouncycastle.asn1;

import java.io.IOException;
import java.io.OutputStream;

import jp.co.ixvano.ichannel.DerOutputStream;
import jp.co.ixvano.ichannel.DlOutputStream;

/**
 * Writes ASN.1 objects in the form each object chooses (BER where an object asks for it).
 */
public class ASN1OutputStream {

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

    public void write(byte[] bytes, int off, int len) throws IOException {
        os.write(bytes, off, len);
    }

    /** Definite length: short form below 128, else 0x80 | count followed by the big-endian octets. */
    public void writeLength(int length) throws IOException {
        if (length > 127) {
            int size = 1;
            int val = length;
            while ((val >>>= 8) != 0) {
                size++;
            }
            write((byte) (size | 0x80));
            for (int i = (size - 1) * 8; i >= 0; i -= 8) {
                write((byte) (length >> i));
            }
        } else {
            write((byte) length);
        }
    }

    public void writeEncoded(int tag, byte[] bytes) throws IOException {
        write(tag);
        writeLength(bytes.length);
        write(bytes);
    }

    /** Identifier octets: low tag numbers in one octet, 31 and above in base-128 after 0x1f. */
    public void writeTag(int flags, int tagNo) throws IOException {
        if (tagNo < 31) {
            write(flags | tagNo);
        } else {
            write(flags | 0x1f);
            if (tagNo < 128) {
                write(tagNo);
            } else {
                byte[] stack = new byte[5];
                int pos = stack.length;
                stack[--pos] = (byte) (tagNo & 0x7F);
                do {
                    tagNo >>= 7;
                    stack[--pos] = (byte) (tagNo & 0x7F | 0x80);
                } while (tagNo > 127);
                write(stack, pos, stack.length - pos);
            }
        }
    }

    public void writeEncoded(int flags, int tagNo, byte[] bytes) throws IOException {
        writeTag(flags, tagNo);
        writeLength(bytes.length);
        write(bytes);
    }

    public void writeObject(ASN1Encodable obj) throws IOException {
        if (obj == null) {
            throw new IOException("null object detected");
        }
        obj.toASN1Primitive().encode(this);
    }

    /** Writes the object without its own identifier octet (the caller wrote the implicit tag). */
    public void writeImplicitObject(ASN1Primitive obj) throws IOException {
        obj.encode(new ImplicitOutputStream(os));
    }

    public ASN1OutputStream getDERSubStream() {
        return new DerOutputStream(os);
    }

    public ASN1OutputStream getDLSubStream() {
        return new DlOutputStream(os);
    }

    private static class ImplicitOutputStream extends ASN1OutputStream {
        private boolean first = true;

        ImplicitOutputStream(OutputStream os) {
            super(os);
        }

        @Override
        public void write(int b) throws IOException {
            if (first) {
                first = false;
            } else {
                super.write(b);
            }
        }
    }
}
