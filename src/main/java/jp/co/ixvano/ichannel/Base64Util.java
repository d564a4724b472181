package jp.co.ixvano.ichannel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.cordova.App;

/**
 * Static helpers that encode and decode data through a shared codec.
 *
 */
public class Base64Util {

	/**
	 * The codec shared by all methods; null if it could not be created.
	 */
	private static final OutputWriter writer;
	static {
		OutputWriter w;
		try {
			w = new Base64Codec();
		} catch(final CodecException ignore) {
			w = null;
		}
		writer = w;
	}

	/**
	 * A method to hex-encode a whole byte array.
	 * @param message The bytes to encode.
	 * @return The hex digits as bytes, or null if the codec fails.
	 */
	public static byte[] decodeBytes(final byte[] message) {
		byte[] returned;
		try {
			returned = decodeRangeBytes(message, 0, message.length);
		} catch(final CodecException e) {
			returned = null;
		}
		return returned;
	}

	/**
	 * A method to hex-encode a range of bytes.
	 * @param message The message to be encoded.
	 * @param start The start index of the range to be encoded.
	 * @param length The length of the encoded range.
	 * @return The hex digits, two lowercase digits per byte.
	 */
	public static byte[] decodeRangeBytes(final byte[] message, final int start, final int length) {
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			writer.writeChunk(message, start, length, outputStream);
		} catch(final Exception e) {
			throw new Base64DecodeFailure(StringTable.insert(3, "") + e.getMessage(), e);
		}

		return outputStream.toByteArray();
	}

	/**
	 * A method to hex-encode a range of bytes to text.
	 * @param message The message bytes to encode.
	 * @param start The start index of the range to be encoded.
	 * @param length The byte length of the range to be encoded.
	 * @return The hex text.
	 */
	public static String decodeRangeToString(final byte[] message, final int start, final int length) {
		String returned;
		try {
			returned = StringCodec2.fromByteArray(decodeRangeBytes(message, start, length));
		} catch(final CodecException e) {
			returned = null;
		}
		return returned;
	}

	/**
	 * A method to hex-encode the byte array to the output stream, two hex digits per byte.
	 * @param message The byte array to encode.
	 * @param stream The writer to write the output data.
	 * @return The total number of bytes written.
	 * @throws IOException An IO error has been occurred.
	 */
	public static int decodeToStream(final byte[] message, final OutputStream stream)
			throws IOException {
		int returned;
		try {
			returned = writer.writeChunk(message, 0, message.length, stream);
		} catch(final CodecException e) {
			returned = 0;
		}
		return returned;
	}

	/**
	 * A method to hex-encode a byte array to text.
	 * @param message The message to encode.
	 * @return The hex text string.
	 */
	public static String decodeToString(final byte[] message) {
		String returned;
		try {
			returned = decodeRangeToString(message, 0, message.length);
		} catch(final CodecException e) {
			returned = null;
		}
		return returned;
	}

	/**
	 * A method to decode a byte array of hex digit pairs.
	 * @param message The hex digits to be decoded; whitespace is skipped.
	 * @return The decoded array of bytes.
	 */
	public static byte[] encodeBytes(final byte[] message) {
		final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		try {
			writer.writeLast(message, 0, message.length, outputStream);
		} catch(final Exception e) {
			throw new EncodeFailure(StringTable.insert(16, "") + e.getMessage(), e);
		}
		return outputStream.toByteArray();
	}

	/**
	 * A method to decode a string of hex digit pairs to an array of bytes.
	 * @param message The hex string to be decoded; whitespace is skipped.
	 * @return The decoded array of byte data.
	 */
	public static byte[] encodeString(final String message) {
		final ByteArrayOutputStream os = new ByteArrayOutputStream();

		try {
			writer.writeText(message, os);
		} catch (final Exception e) {
			throw new EncodeFailure(App.substring("", 22) + e.getMessage(), e);
		}
		return os.toByteArray();
	}

	/**
	 * A method to decode the hex text string to the output stream which writes the decoded data.
	 * @param message The hex text string to decode.
	 * @param outputStream The output writer for the decoded data.
	 * @return The total number of bytes written.
	 * @throws IOException An IO error has been occurred.
	 */
	public static int encodeStringTo(final String message, final OutputStream outputStream)
			throws IOException {
		int returned;
		try {
			returned = writer.writeText(message, outputStream);
		} catch(final CodecException e) {
			returned = 0;
		}
		return returned;
	}

	/**
	 * A method to hex-encode a range of byte data to the output stream.
	 * @param message The byte data to be encoded.
	 * @param start The start index of the data to encode.
	 * @param length The length to encode.
	 * @param outputStream The output writer for the hex digits.
	 * @return The total number of bytes written.
	 * @throws IOException An IO error has been occurred.
	 */
	public static int writeRangeTo(final byte[] message, final int start, final int length,
			final OutputStream outputStream) throws IOException {
		int returned;
		try {
			returned = writer.writeChunk(message, start, length, outputStream);
		} catch(final CodecException e) {
			returned = 0;
		}
		return returned;
	}
}
