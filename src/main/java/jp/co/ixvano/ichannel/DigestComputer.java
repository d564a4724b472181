package jp.co.ixvano.ichannel;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * Collects written bytes and computes their digest.
 *
 */
public class DigestComputer
implements Connection {
	
	private MessageDigest digest;
	private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
	
	/**
	 * 
	 * @param digest the MessageDigest to use to calculate the digest.
	 */
	public DigestComputer(MessageDigest digest) {
		this.digest = digest;
	}
	
	/**
	 * 
	 * @return the digest of the buffered data, which is then cleared.
	 */
	@Override
	public byte[] toBytes() {
		try {
			final byte[] value = digest.digest(buffer.toByteArray());
			buffer.reset();
			return value;
		} catch (CryptoException e) {
			return null;
		}
	}
	
	/**
	 * 
	 * @return the identifier of the digest algorithm
	 */
	@Override
	public OutputSink getAlgorithm() {
		try {
			return new OutputSink(AlgorithmIds.DIGEST_ALGORITHM);
		} catch (CryptoException e) {
		}
		return null;
	}
	
	/**
	 * 
	 * @return an OutputStream
	 */
	@Override
	public OutputStream openOutputStream() {
		return buffer;
	}
}
