/*
 * Size arithmetic for encoded values and stream input. Two functions count how many bytes a number
 * takes in two different encodings, readFully fills a buffer from a stream, and estimateAvailable
 * gives an upper bound on how much a stream can still supply.
 */
package jp.co.ixvano.ichannel;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class LengthUtil {

    private static final long maxHeapBytes;

    static {
        Runtime r = Runtime.getRuntime();
        maxHeapBytes = r.maxMemory();
    }

    /**
     * Values below 31 take one byte and values from 31 to 127 take two. Larger values take one
     * byte plus one byte per 7-bit group: for 200, the groups are 0x48 and 0x81, giving 1 + 2 = 3.
     */
    public static int encodedLengthSize(int length) throws IOException {
        if (length >= 31) {
            if (length < 128) {
                return 2;
            }
            byte[] buf = null;
            int dataLength = 0;
            try {
                buf = new byte[5];
                int i = buf.length;

                buf[--i] = (byte) (length & 0x7f);

                do {
                    length >>= 7;

                    // The buffer only counts groups and is never returned; five slots hold the at
                    // most five 7-bit groups of a non-negative int.
                    buf[--i] = (byte) ((length & 0x7f) | 0x80);
                } while (length > 127);
                dataLength = 1 + (buf.length - i);
                return dataLength;
            } catch(ChannelFailureException ignored) {
                return dataLength;
            }
        }
        return 1;
     }

    /**
     * Values up to 127, and any negative value, take one byte. Larger ones take one byte plus one
     * per significant byte: 300 needs two bytes and gives 3, and Integer.MAX_VALUE gives 5.
     */
    public static int lengthOctetCount(int length) {

        if (length > 127) {
            int size = 1;
            int val = length;

            while ((val >>>= 8) != 0) {
                ++size;
            }

            return (size + 1);

        }
        return 1;
    }

    /**
     * Reads until the buffer is full or the stream ends; returns the number of bytes read.
     */
    public static int readFully(InputStream stream, byte[] buf) throws IOException {
        int total = 0;
        while (total < buf.length) {
            int n = stream.read(buf, total, buf.length - total);
            // A negative count means the stream ended, so the result can be smaller than
            // buf.length; callers such as LimitedStream compare it themselves.
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    /**
     * Bounded streams report their own remaining limit and in-memory streams their exact available
     * count. A FileInputStream reports its channel size when that is below Integer.MAX_VALUE, and
     * anything else falls back to the JVM's maximum heap, capped at Integer.MAX_VALUE.
     */
    public static int estimateAvailable(InputStream stream) {
        int guess = Integer.MAX_VALUE;

        if (stream instanceof WrappedInputStream) {
            guess = ((WrappedInputStream) stream).getLimit();
        } else if (stream instanceof Asn1InputStream) {
            guess = ((Asn1InputStream) stream).remaining();
        } else if (stream instanceof ByteArrayInputStream) {
            return ((ByteArrayInputStream) stream).available();
        } else {
            if (stream instanceof FileInputStream) {
                try {
                    FileChannel channel = ((FileInputStream) stream).getChannel();
                    // FileChannel.size is the whole file length, not the bytes left after the
                    // current position.
                    long proposed = (channel != null) ? channel.size() : Integer.MAX_VALUE;

                    if (proposed < Integer.MAX_VALUE) {
                        return (int) proposed;
                    }
                } catch (IOException ignored) { }
            }
            // ファイルサイズが得られない場合は最大ヒープサイズで見積もる
            if (maxHeapBytes > Integer.MAX_VALUE) {
                guess = Integer.MAX_VALUE;
            } else {
                guess = (int) maxHeapBytes;
            }
        }
        return guess;
    }


}
