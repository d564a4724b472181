package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.InputStream;

/**
 * Joins the streams opened from successive StreamConvertible objects of an Asn1Reader into one
 * byte stream.
 */
public class ConcatenatedInputStream extends InputStream {

    private InputStream currentStream;
    private final Asn1Reader streamSource;
    /**
     * Tells "not started" apart from "exhausted": once the first stream is open, a null
     * currentStream means the end, and the reader is not polled again.
     */
    private boolean initial = true;

    public ConcatenatedInputStream(Asn1Reader streamSource) {
        this.streamSource = streamSource;
    }

    @Override
    public int read()
            throws IOException {
        if (currentStream == null) {
            if (!initial) {
                return -1;
            }
            // Every object the reader returns must be a StreamConvertible, else
            // ClassCastException. If the first object is null, initial stays true and the next
            // call polls again.
            StreamConvertible convertible = (StreamConvertible)this.streamSource.readObject();
            if (convertible == null) {
                return -1;
            }
            initial = false;
            currentStream = convertible.openStream();
        }

        int b;

        // Empty streams are skipped; -1 is returned only when the reader yields null.
        while ((b = currentStream.read()) < 0) {
            StreamConvertible convertible = (StreamConvertible)this.streamSource.readObject();
            if (convertible == null) {
                currentStream = null;
                return -1;
            }
            currentStream = convertible.openStream();
        }
        return b;
    }

    /**
     * Reads across the underlying streams, moving on to the next stream whenever the
     * current one ends, until {@code len} bytes are read or no streams are left.
     */
    @Override
    public int read(byte[] b, int off, int len)
            throws IOException {
        int bytesRead = 0;
        if (currentStream == null) {
            if (!initial) {
                return -1;
            }
            StreamConvertible convertible = (StreamConvertible)this.streamSource.readObject();
            if (convertible == null) {
                return -1;
            }
            initial = false;
            currentStream = convertible.openStream();
        }

        while (true) {

            // A short read does not end the call. It keeps reading, from the next stream if
            // needed, until len bytes are read; len 0 returns 0.
            int bytesReadFromCurrent = currentStream.read(b, off + bytesRead, len - bytesRead);
            if (bytesReadFromCurrent >= 0) {
                bytesRead += bytesReadFromCurrent;
                if (bytesRead == len) {
                    return bytesRead;
                }
            } else {
                // current stream has ended, try next
                StreamConvertible convertible = (StreamConvertible)this.streamSource.readObject();
                if (convertible == null) {
                    // no next stream, so set currentStream to null so we know
                    // to keep returning -1 at then end
                    currentStream = null;
                    // Partial data is returned first. For example, if 3 bytes remain, 3 is
                    // returned, and the next call sees a null stream and returns -1.
                    return bytesRead < 1 ? -1 : bytesRead;
                } else {
                    currentStream = convertible.openStream();
                }
            }
        }
    }

}
