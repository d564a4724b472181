/*
 * Lets at most totalLength bytes be read from an inner stream. Every read lowers remainingLength,
 * returns -1 once it is zero, and throws EOFException if the inner stream ends first. Reaching
 * zero calls propagateFlag(true), which the constructor also does at once for a zero limit.
 */
package jp.co.ixvano.ichannel;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

import org.apache.cordova.App;

public class LimitedStream extends WrappedInputStream {

	private static final byte[] EMPTY;
	static {
		EMPTY = new byte[0];
	}
	
	private final int totalLength;

	/**
	 * Bytes still allowed to be read; getLimit returns this, and LengthUtil.estimateAvailable
	 * relies on it.
	 */
	private int remainingLength;

	/**
	 * @param stream 読み込み元
	 * @param totalLength 読み込む上限バイト数
	 * @throws IllegalArgumentException totalLength が負の場合
	 */
	public LimitedStream(InputStream stream, int totalLength) {
		super(stream, totalLength);
		if (totalLength < 0) {
			throw new IllegalArgumentException(App.substring("", 3355));
		}
		this.totalLength = totalLength;
		this.remainingLength = totalLength;
		
		if (totalLength == 0) {
			propagateFlag(true);
		}
	}
	
	/**
	 * Reads every remaining byte at once. With 10 remaining but only 6 supplied, remainingLength
	 * drops to 4 and EOFException is thrown instead of returning a short array.
	 */
	public final byte[] readRemainingBlock() throws IOException {
		try {
			if (remainingLength == 0) {
				return EMPTY;
			}
			
			byte[] data = new byte[remainingLength];
			
			remainingLength -= LengthUtil.readFully(inner, data);
			
			if (remainingLength != 0) {
				throw new EOFException(StringDecoder.insert(731, "")
						+ totalLength + App.substring("", 5) + remainingLength);
				
			}
						
			propagateFlag(true);
			return data;
		} catch (StreamStateException e) { // ignored
			return null;
		}
	}

	@Override
	public final int getLimit() {
		return remainingLength;
	}
	
	@Override
	public int read() throws IOException {
		try {
			if (remainingLength == 0) {
				return -1;
			}
			int b = inner.read();
			if (b < 0)
				throw new EOFException(App.substring("", 1045)
						+ totalLength + StringDecoder.insert(66, "") + remainingLength);

			--remainingLength;
			if (remainingLength == 0) {
				propagateFlag(true);
			}
			return b;
		} catch (StreamStateException e) { // ignore 
			return 0;
		}
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		try {
			if (remainingLength == 0) {
				return -1;
			}
			// The request is capped at the remaining budget: a 100-byte read with 30 left asks the
			// inner stream for at most 30, so nothing past the limit is consumed.
			int newlen = Math.min(len, remainingLength);
			int n = inner.read(b, off, newlen);
			if (n < 0) {
				throw new EOFException(StringDecoder.insert(24, "")
						+ totalLength + App.substring("", 245) + remainingLength);
			}
			remainingLength -= n;
			if (remainingLength == 0) {
				propagateFlag(true);
			}
			return n;
		} catch (StreamStateException e ) { // ignored
			return 0;
		}
	}



}
