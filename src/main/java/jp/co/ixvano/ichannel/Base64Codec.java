/*
 * Converts bytes to hex text and back through an OutputStream. writeChunk looks up each half-byte
 * in HEX_DIGITS. The two decode methods use decodeTable, which the constructor fills so that each
 * digit character maps to its value and every other code maps to -1. writeLast and writeText share
 * the same pair-reading loop, one over a byte range and one over a String. Both write one byte for
 * each pair of digits and return how many bytes they wrote.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec implements OutputWriter {
    /**
     * Indexed by digit value, so entry n is the character written for a half-byte equal to n.
     */
    public final byte[] HEX_DIGITS = new byte[]{(byte) 48, (byte) 49, (byte) 50, (byte) 51, (byte) 52, (byte) 53, (byte) 54, (byte) 55, (byte) 56, (byte) 57, (byte) 97, (byte) 98, (byte) 99, (byte) 100, (byte) 101, (byte) 102};
    public final byte[] decodeTable = new byte[128];

    /**
     * The table must be filled before any decode call reads it.
     */
    public Base64Codec() {
        initDecodeTable();
    }

    private static boolean isWhitespace(char ch) {
        return ch == '\n' || ch == '\r' || ch == '\t' || ch == ' ';
    }

    // Writes each input byte as two lowercase hex digits.
    @Override
    public int writeChunk(byte[] input, int inputOffset, int inputLength, OutputStream output) throws IOException {
        int inputEnd = inputOffset + inputLength;
        int i = inputOffset;
        while (i < inputEnd) {
            int oc = input[i];
            // The mask is needed because the byte is sign-extended: for 0xA7 (stored as -89), (oc
            // & 255) >>> 4 gives 10 and oc & 15 gives 7. Without the mask, -89 >>> 4 would be far
            // outside the table.
            output.write(this.HEX_DIGITS[(oc & 255) >>> 4]);
            output.write(this.HEX_DIGITS[oc & 15]);
            i++;
        }
        // Two output characters per input byte, so 5 bytes report 10.
        return inputLength << 1;
    }

    public void initDecodeTable() {
        try {
            int i = 0;
            int val = 0;
            while (i < this.decodeTable.length) {
                // -1 marks an invalid digit; the decode loops detect it through the sign of the
                // combined value.
                this.decodeTable[i] = -1;
                i++;
            }
            while (val < this.HEX_DIGITS.length) {
                this.decodeTable[this.HEX_DIGITS[val]] = (byte) val;
                val++;
            }
            // Codes 65 to 70 copy the entries for 97 to 102, so uppercase digits decode the same
            // as lowercase ones.
            this.decodeTable[65] = this.decodeTable[97];
            this.decodeTable[66] = this.decodeTable[98];
            this.decodeTable[67] = this.decodeTable[99];
            this.decodeTable[68] = this.decodeTable[100];
            this.decodeTable[69] = this.decodeTable[101];
            this.decodeTable[70] = this.decodeTable[102];
        } catch (ChannelBufferException2 e) {
        }
    }

    // Decodes hex digit pairs, skipping whitespace between digits.
    @Override
    public int writeLast(byte[] input, int offset, int count, OutputStream output) throws IOException {
        int return_val = 0;
        int end = offset + count;
        // Trailing whitespace is trimmed first so that a final lone digit is caught by the end
        // check below, not read as whitespace.
        while (end > offset && isWhitespace((char) input[end - 1])) {
            end--;
        }
        int i = offset;
        while (i < end) {
            while (i < end && isWhitespace((char) input[i])) {
                i++;
            }
            int val = this.decodeTable[input[i]] << 4;
            i++;
            while (i < end && isWhitespace((char) input[i])) {
                i++;
            }
            // A missing second digit becomes -1. For "4 1" the high part is 4 << 4 = 64, the low
            // part is 1, and 65 is written.
            int val2 = i < end ? this.decodeTable[input[i]] : -1;
            i++;
            // An invalid high digit gives -1 << 4 = -16, so the OR is negative whenever either
            // digit is invalid, and the method throws IOException.
            if ((val2 | val) < 0) {
                throw new IOException(StringDecoder.insert(-7, ""));
            }
            output.write(val | val2);
            return_val++;
        }
        return return_val;
    }

    @Override
    public int writeText(String input, OutputStream output) throws IOException {
        int return_val = 0;
        int end = input.length();
        // Same trailing-whitespace trim as writeLast, applied to the String.
        while (end > 0 && isWhitespace(input.charAt(end - 1))) {
            end--;
        }
        int i = 0;
        while (i < end) {
            while (i < end && isWhitespace(input.charAt(i))) {
                i++;
            }
            int val = this.decodeTable[input.charAt(i)] << 4;
            i++;
            while (i < end && isWhitespace(input.charAt(i))) {
                i++;
            }
            int val2 = i < end ? this.decodeTable[input.charAt(i)] : -1;
            i++;
            // As in writeLast, odd digit counts and unknown characters end decoding with
            // IOException. Bytes already written stay in the output.
            if ((val2 | val) < 0) {
                throw new IOException(StringDecoder.insert(1681, ""));
            }
            output.write(val | val2);
            return_val++;
        }
        return return_val;
    }
}
