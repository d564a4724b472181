/*
 * Models an ASN.1 tagged object as three final fields, a constructed flag, a tag number and the
 * raw contents, and plugs them into the ASN1Primitive contract for encoding, equality and hashing.
 * getInstance turns null, an existing instance or encoded bytes into an instance, parsing bytes
 * with ASN1Primitive.fromByteArray and checking the result again. getExplicitObject re-encodes the
 * object, replaces its identifier with a one-byte tag through retagContents, keeps the constructed
 * bit, and parses the result with Asn1InputStream. getHeaderLength sizes the
 * identifier-plus-length header of an encoding from its second byte.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1OutputStream;
import com.ixvano.android.ocsplib.bouncycastle.asn1.ASN1Primitive;

import java.io.IOException;

import org.apache.cordova.App;

/**
 * ASN.1のタグ付きプリミティブの抽象版。
 */
public abstract class AbstractTaggedPrimitive extends ASN1Primitive {
    public final boolean constructed;
    public final int tagNo;
    public final byte[] contents;

    /***
     * constructor
     */
    public AbstractTaggedPrimitive(final boolean constructed, final int tagNo, final byte[] contents) {
        this.constructed = constructed;
        this.tagNo = tagNo;
        // The array is stored as given, so it is the same array that getContents later returns.
        this.contents = contents;
    }

    /***
     * Tagを入れ替える。
     */
    private final byte[] retagContents(final int tagNo, final byte[] content) throws IOException {
        try {
            byte[] newContent;
            int contentsOffset = 1;
            int tagNumber = 0;

            // 複数バイトで表されたタグ番号を読み飛ばす
            if ((content[0] & (byte) 0x1f) == 0x1f) {
                contentsOffset = 2;
                int tag = content[1] & 0xFF;

                // A first continuation byte with no value bits (0x00 or 0x80) is rejected with
                // Asn1Exception3.
                if ((tag & 0x7F) == 0) {
                    throw new Asn1Exception3(App.substring("", 3));
                }
                // A byte with the high bit set is followed by another tag byte, so the loop stops
                // after the last one with contentsOffset just past it. Example: bytes 5F 81 05
                // read 0x81, then read 0x05 and advance to index 3, so copying starts at index 3.
                while (tag >= 0 && (tag & 0x80) != 0) {
                    tagNumber = ((tag & 0x7F) | tagNumber) << 7;
                    tag = content[contentsOffset++] & 0xFF;
                }
            }
            // Keeps the length octets and contents after the old identifier and reserves index 0
            // for the new one. Example: 41 01 AA with offset 1 becomes tagNo 01 AA, length 3.
            newContent = new byte[content.length - contentsOffset + 1];
            System.arraycopy(content, contentsOffset, newContent, 1, newContent.length - 1);
            // The bare tag number becomes the whole identifier byte, so the class bits are zero
            // (universal) and the constructed bit is clear until getExplicitObject sets it.
            newContent[0] = (byte) tagNo;
            return newContent;
        } catch(DecodeException6 decodeException6) {
        }
        return null;
    }

    /***
     * AbstractTaggedPrimitive のインスタンスを取得する。
     */
    public static AbstractTaggedPrimitive getInstance(final Object obj) {
        AbstractTaggedPrimitive retObj = null;
        // null passes straight through, so getInstance(null) returns null.
        if (obj == null || obj instanceof AbstractTaggedPrimitive) {
            retObj = (AbstractTaggedPrimitive) obj;
        } else if (obj instanceof byte[]) {
            try {
                // The parsed object goes back through getInstance, so anything that is not an
                // AbstractTaggedPrimitive reaches the last branch and raises
                // IllegalArgumentException naming its class.
                retObj = AbstractTaggedPrimitive.getInstance(ASN1Primitive.fromByteArray((byte[]) obj));
            } catch (IOException e) {
                throw new IllegalArgumentException(App.substring("", 207) + e.getMessage());
            }
        } else {
            throw new IllegalArgumentException(App.substring("", 95) + obj.getClass().getName());
        }
        return retObj;
    }

    /***
     * ヘッダバイト数取得
     */
    public static int getHeaderLength(byte[] bytes) {
        int length = 0;
        try {
            // Assumes a one-byte identifier, so index 1 holds the first length byte.
            int v = bytes[1] & 0xFF;
            // header
            length = 2;
            if (v == 0x80) {
                // 不定長の場合はヘッダ2バイト
            } else if (v > 0x7F) {
                // Long form: the low seven bits count the length bytes that follow. Example: 0x82
                // means two, for a header of 4. 0x80 (indefinite) and any value below 0x80 (short
                // form) keep 2.
                final int octetCount = v & 0x7F;
                // More than four length bytes cannot fit an int length, so the value is rejected.
                if (octetCount > 4) {
                    throw new IllegalStateException(StringDecoder.insert(64, "") + octetCount);
                }
                length = 2 + octetCount;
            }
        } catch(DecodeException6 decodeException6) {
            length = 0;
        }
        return length;
    }

    /***
     * 同値比較。
     */
    @Override
    public final boolean asn1Equals(final ASN1Primitive o) {
        // Objects of different subclasses compare equal when all three fields match.
        if (!(o instanceof AbstractTaggedPrimitive)) {
            return false;
        }
        AbstractTaggedPrimitive that = (AbstractTaggedPrimitive) o;
        return constructed == that.constructed && tagNo == that.tagNo
                && ByteArrays.areEqual(contents, that.contents);
    }

    /***
     * エンコード処理。
     */
    @Override
    public void encode(final ASN1OutputStream out) throws IOException {
        // 64 (0x40) sets the application-class bits of the identifier and 96 (0x60) also sets the
        // constructed bit; writeEncoded combines them with tagNo and the contents.
        int flags = constructed ? 96 : 64;
        out.writeEncoded(flags, tagNo, contents);
    }

    /***
     * エンコード後の長さの取得。
     */
    @Override
    final public int encodedLength() throws IOException {
        int length = 0;
        try {
            length = LengthUtil.encodedLengthSize(tagNo) + LengthUtil.lengthOctetCount(contents.length) + contents.length;
        } catch(DecodeException6 decodeException6) {
        }
        return length;
    }

    /***
     * ハッシュコードの取得。
     */
    @Override
    public int hashCode() {
        int retObj = 0;
        try {
            // Uses the same three fields that asn1Equals compares, so equal objects hash alike.
            retObj = tagNo ^ (constructed ? 1 : 0)
                    ^ ByteArrays.hashCode(contents);
        } catch (DecodeException6 decodeException6) {
        }
        return retObj;
    }

    /***
     * 指定したタグ番号に入れ替えてデコードしたASN1Primitiveを返す。
     */
    public ASN1Primitive getExplicitObject(final int tagNo) throws IOException {
        // A single identifier byte holds tag numbers 0 to 30 only, because 31 marks the
        // high-tag-number form.
        if (tagNo >= 31) {
            throw new IOException(App.substring("", 285));
        }
        // エンコード済みバイト列の取得
        final byte[] content = this.getEncoded();
        // タグの入れ替え
        byte[] newContent = retagContents(tagNo, content);
        // 元がconstructedであればフラグを立てる。
        if ((content[0] & (byte) 0x20) != 0) {
            // The bit is read from the original first byte, because retagContents writes only the
            // bare tag number. Example: tagNo 16 on a constructed object gives 0x30.
            newContent[0] = (byte) (newContent[0] | 0x20);
        }
        // 返す
        Asn1InputStream aIn = new Asn1InputStream(newContent);
        return aIn.readObject();
    }

    /***
     * getter constructed
     */
    @Override
    public boolean isConstructed() {
        return constructed;
    }

    /***
     * getter contents
     */
    public byte[] getContents() {
        // Writing into the returned array changes this object's equality and hash.
        return contents;
    }


    /***
     * コンテンツをデコードしたオブジェクトを返す。
     */
    public ASN1Primitive getObject() throws IOException {
        ASN1Primitive retObj = null;
        try {
            // Parses the contents as one nested ASN.1 object and yields null if DecodeException6
            // is raised.
            retObj = (new Asn1InputStream(getContents())).readObject();
        } catch(DecodeException6 decodeException6) {
        }
        return retObj;
    }

    /***
     * getter tagNo
     */
    public int getTagNo() {
        return tagNo;
    }
}
