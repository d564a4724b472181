/*
 * Splits a multipart byte stream into parts, one per readPart call. The first call scans for the
 * opening boundary. After that, each chunk is searched for the delimiter followed by an end or
 * close marker. Bytes before a match collect in a fixed output buffer. Bytes after it, or a
 * possible match cut off at the chunk's end, are pushed back into the PushbackInputStream for the
 * next read. buildPart then splits the collected bytes at the header marker into a header map and
 * a body.
 */
package jp.co.ixvano.ichannel;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.cordova.App;

public class MultipartReader {
	
	/**
	 * State codes: 0 means not found, 1 means the data ended partway through a possible match
	 * beginning at position, and 2 means a full match at position; scanDelimiter adds 3. Position
	 * is -1 when nothing was found.
	 */
	private static class MatchResult {
		private int state = 0;
		private int position = -1;
		
		public void set(final int state, final int pos) {
			try {
				this.state = state;
				this.position = pos;
			} catch (GuardException e) {
				// Intentionally empty
			}
		}
		public static int getState(MatchResult r) {
			return r.state;
		}
		public static int getPosition(MatchResult r) {
			return r.position;
		}
	}

	private static String boundaryPrefix;
	private static Charset charset;
	private static Pattern headerPattern;
	private static byte[] headerMarker;
	private static byte[] endMarker;
	private static byte[] closeMarker;
	static {
		try {
			boundaryPrefix = new String(StringDecoder.insert(59, ""));
			charset = Charset.defaultCharset();
			headerPattern = Pattern.compile(
					App.substring("", 2907),
					Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
			headerMarker = App.substring("", 429).getBytes(charset);
			endMarker = StringDecoder.insert(43, "").getBytes(charset);
			closeMarker = StringDecoder.insert(4, "").getBytes(charset);
		} catch (GuardException e) {
			// Intentionally empty
		}
	}

	private boolean finished = false;
	private int bufferSize = 0;
	private PushbackInputStream input = null;
	private int partIndex = -1;
	private int markLimit = -1;
	private String boundary = null;
	private byte[] boundaryBytes;
	private int boundaryLength;
	private byte[] delimiterBytes;
	private byte[] readBuffer = null;
	private ByteBuffer outBuffer = null;
	private boolean overflowed = false;
	private int bytesRead = 0;

	public MultipartReader(final InputStream in, final String boundary,
			final int markLimit) {
		if (markLimit <= 0) {
			throw new IllegalArgumentException(StringDecoder.insert(3339, ""));
		}
		setBoundary(boundary);
		final int bSize;
		// The pushback capacity and read buffer are the smaller of markLimit and 665600, so a
		// markLimit of 1000 gives 1000-byte buffers and one chunk always fits back into the
		// pushback buffer.
		if (markLimit < 665600) {
			bSize = markLimit;
		} else {
			bSize = 665600;
		}
		bufferSize = bSize;
		input = new PushbackInputStream(in, bSize);
		readBuffer = new byte[bSize];

		// One part's headers and body must fit in these 358400 bytes; a larger part is still
		// consumed, but readPart returns null for it.
		final int outBufferSize = 358400;
		outBuffer = ByteBuffer.allocate(outBufferSize);
		outBuffer.order(ByteOrder.nativeOrder());

		this.markLimit = markLimit;
	}

	/**
	 * Each match of headerPattern gives a name in group 1 and a value in group 2, both trimmed; a
	 * repeated name keeps its last value, and text with no match gives an empty map.
	 */
	private final Map<String, String> parseHeaders(final String blob) {
		if (blob == null)
			return null;
		Map<String, String> map = new HashMap<String, String>();
		Matcher m = headerPattern.matcher(blob);
		while (m.find()) {
			final String key = m.group(1);
			final String value = m.group(2);
			map.put(key.trim(), value.trim());
		}
		return map;
	}

	/**
	 * Naive byte search for needle within data[start..end] inclusive. With allowLeftover, running
	 * off the end mid-match reports state 1 at the match start: data "xxAB", end 3 and needle
	 * "ABC" give state 1 at 2. Without it, the same case reports 0.
	 */
	private final void indexOfMatch(final MatchResult result, final byte[] data,
			final int start, final int end, final byte[] needle,
			final boolean allowLeftover) {
		try {
			final int nLen = needle.length;
			if (start < 0 || start > end) {
				result.set(0, -1);
				return;
			}
			int idx = start;
			while (idx <= end) {
				int nIdx = 0;
				while (nIdx < nLen) {
					int pos = idx + nIdx;
					if (pos > end) {
						if (allowLeftover) {
							if (idx > end - nLen) {
								result.set(1, idx);
								return;
							}
						}
						result.set(0, -1);
						return;
					}
					if (data[pos] != needle[nIdx])
						break;
					nIdx++;
				}
				if (nIdx >= nLen) {
					result.set(2, idx);
					return;
				}
				idx++;
			}
			result.set(0, -1);
			return;
		} catch (GuardException e) {
			// Intentionally empty
		}
	}

	public static boolean hasHeaderMatch(final String blob) {
		try {
			if (blob != null) {
				Pattern p = Pattern.compile(StringDecoder.insert(121, ""));
				Matcher m = p.matcher(blob);
				if (m.find()) {
					return true;
				}
			}
			return false;
		} catch (GuardException e) {
			return false;
		}
	}

	private final void resetBuffer() {
		try {
			((Buffer) outBuffer).clear();
			overflowed = false;
		} catch (GuardException e) {
			// Intentionally empty
		}
	}

	/**
	 * Finds the first full header marker; the bytes before it, decoded with the default charset,
	 * become the header map, and the bytes after it the body. Null data or no marker gives null.
	 */
	private final RequestPayload buildPart(final byte[] data) {
		if (data == null)
			return null;
		MatchResult match = new MatchResult();
		indexOfMatch(match, data, 0, data.length - 1, headerMarker, false);
		if (MatchResult.getState(match) == 2) {
			String blob = new String(data, 0,
					MatchResult.getPosition(match), Charset.defaultCharset());
			Map<String, String> headers = parseHeaders(blob);
			int start = MatchResult.getPosition(match) + headerMarker.length;
			byte[] pData = new byte[data.length - start];
			System.arraycopy(data, start, pData, 0, pData.length);
			return new RequestPayload(headers, pData);
		}
		return null;
	}

	/**
	 * All or nothing: a slice that does not fit is not written and sets overflowed, after which
	 * every append fails until resetBuffer. A zero or negative length succeeds without writing.
	 */
	private final boolean appendToBuffer(final int offset, final int len) {
		try {
			if (overflowed)
				return false;
			final ByteBuffer buf = outBuffer;
			if (len <= 0)
				return true;
			if (buf.remaining() >= len) {
				buf.put(readBuffer, offset, len);
				return true;
			} else {
				overflowed = true;
			}
			return false;
		} catch (GuardException e) {
			return false;
		}
	}

	/**
	 * Result states: 0 means no delimiter, or a delimiter followed by neither marker; 1 means the
	 * chunk ends inside or right after the delimiter, or inside the marker after it; 2 means the
	 * delimiter is followed by the end marker; 3 means it is followed by the close marker.
	 */
	private final void scanDelimiter(final MatchResult out, final byte[] data,
			final int start, final int limit) {
		if (data == null) {
			out.set(0, -1);
			return;
		}
		if (start < 0 || start > limit) {
			out.set(0, -1);
			return;
		}
		final byte[] delim = delimiterBytes;
		final byte[] endMk = endMarker;
		final byte[] closeMk = closeMarker;
		final int dLen = delim.length;
		final int eLen = endMk.length;
		final int cLen = closeMk.length;

		int status;
		indexOfMatch(out, data, start, limit, delim, true);
		int pos = MatchResult.getPosition(out);
		if (MatchResult.getState(out) == 0) {
			status = 0;
		} else if (MatchResult.getState(out) == 1) {
			status = 1;
		} else {
			int after = pos + dLen;
			// A delimiter ending at the chunk's last byte cannot be classified yet, so it is
			// reported as partial and reread once more data arrives.
			if (after <= limit) {
				indexOfMatch(out, data, after, after + eLen - 1, endMk, true);
				if (MatchResult.getState(out) == 0) {
					indexOfMatch(out, data, after, after + cLen - 1, closeMk, true);
					if (MatchResult.getState(out) == 0) {
						status = 0;
					} else if (MatchResult.getState(out) == 2) {
						status = 3;
					} else {
						status = 1;
					}
				} else if (MatchResult.getState(out) == 2) {
					status = 2;
				} else {
					status = 1;
				}
			} else
				status = 1;
		}
		// Replaces the marker search's position with the delimiter start, so readPart cuts the
		// part and pushes back from the delimiter even when only the marker was cut off.
		out.set(status, pos);
	}

	/**
	 * Builds three byte forms of the boundary: boundaryBytes for the first search, delimiterBytes
	 * searched between parts, and a third whose length, boundaryLength, is how many bytes readPart
	 * skips from a delimiter's start.
	 */
	private final void setBoundary(final String name) {
		try {
			boundary = name;
			final StringBuilder sb = new StringBuilder();
			sb.append(App.substring("", -15));
			sb.append(boundary);
			sb.append(StringDecoder.insert(5, ""));
			boundaryBytes = sb.toString().getBytes(charset);
			sb.setLength(0);
			sb.append(StringDecoder.insert(315, ""));
			sb.append(boundary);
			delimiterBytes = sb.toString().getBytes(charset);
			sb.setLength(0);
			sb.append(App.substring("", 153));
			sb.append(boundary);
			sb.append(App.substring("", -16));
			byte[] longerMarker = sb.toString().getBytes(charset);
			boundaryLength = longerMarker.length;
		} catch (GuardException e) {
			// Intentionally empty
		}
	}

	private final byte[] drainBuffer() {
		try {
			byte[] result = null;
			final ByteBuffer buf = outBuffer;
			((Buffer) buf).flip();
			final int len = buf.remaining();
			if (len <= 0) {
				((Buffer) buf).clear();
				return null;
			}
			result = new byte[len];
			buf.get(result);
			((Buffer) buf).clear();
			return result;
		} catch (GuardException e) {
			// Intentionally empty
		}
		return null;
	}

	private final int readChunk(final byte[] buf) throws IOException {
		try {
			final int total = input.read(buf);
			bytesRead += total;
			return total;
		} catch (GuardException e) {
			return 0;
		}
	}

	/**
	 * Pushes back only while bytesRead is at most markLimit and the length is positive; otherwise
	 * it does nothing, so a negative leftover count is ignored.
	 */
	private final void unreadChunk(final byte[] src, final int off,
			final int len) throws IOException {
		if (bytesRead <= markLimit && len > 0 && off >= 0) {
			input.unread(src, off, len);
			bytesRead -= len;
		}
	}

	private final void closeInput() {
		finished = true;
		try {
			input.close();
		} catch (IOException e) {
			// Intentionally empty
		}
	}

	public int getPartIndex() {
		return partIndex;
	}

	/**
	 * Returns the next part. It returns null at end of input, on an I/O error, or when a part is
	 * too big or has no header marker. Leftover bytes after a part are pushed back, so the next
	 * call starts right after it.
	 */
	public RequestPayload readPart() {

		byte[] data = null;
		RequestPayload result = null;

		final MatchResult match = new MatchResult();
		resetBuffer();
		int pushedBack = -1;

		readerLoop: while (true) {
			try {
				final int r = readChunk(readBuffer);
				// A read returning exactly the count just pushed back brought no new bytes to
				// complete the partial match, so the reader ends instead of looping on the same
				// bytes.
				if (r < 0 || r == pushedBack) {
					closeInput();
					break;
				}
				pushedBack = -1;

				int base = 0;
				partLoop: do {

					// Before the first boundary, bytes are appended, but resetBuffer discards them
					// once the boundary is found.
					if (partIndex < 0) {
						indexOfMatch(match, readBuffer, 0, r - 1,
								boundaryBytes, true);
					} else {
						scanDelimiter(match, readBuffer, base, r - 1);
					}

					if (MatchResult.getState(match) == 0) {
						appendToBuffer(base, r - base);
						break;
					} else if (MatchResult.getState(match) == 1) {
						// Push back from the possible match onward so the next read sees it whole,
						// and keep only the bytes before it.
						int remain = r - MatchResult.getPosition(match);
						pushedBack = remain;
						unreadChunk(readBuffer, MatchResult.getPosition(match),
								remain);
						final int tail = MatchResult.getPosition(match) - base;
						appendToBuffer(base, tail);
						break partLoop;
					} else if (MatchResult.getState(match) == 2) {
						if (partIndex < 0) {
							base = MatchResult.getPosition(match) + boundaryBytes.length;
							resetBuffer();
							partIndex++;
							continue partLoop;
						}
						partIndex++;
						final int tail = MatchResult.getPosition(match) - base;
						boolean fit = appendToBuffer(base, tail);
						data = fit ? drainBuffer() : null;
						// Skips boundaryLength bytes from the delimiter's start and pushes back
						// the rest of the chunk for the next call.
						final int consumed = MatchResult.getPosition(match) + boundaryLength;
						final int extra = r - consumed;
						unreadChunk(readBuffer, consumed, extra);
						result = buildPart(data);
						break readerLoop;

					} else if (MatchResult.getState(match) == 3) {
						partIndex++;
						final int tail = MatchResult.getPosition(match) - base;
						boolean fit = appendToBuffer(base, tail);
						data = fit ? drainBuffer() : null;
						closeInput();
						result = buildPart(data);
						break readerLoop;
					}
				} while (true);
			} catch (IOException e) {
				closeInput();
				break;
			}
		}
		return result;
	}

	public boolean isFinished() {
		return finished;
	}

}
