/*
 * Holds request headers and a body. The body array is cloned on construction and again on each
 * getBody call, so outside changes never reach the stored bytes. The headers map is kept by
 * reference.
 */
package jp.co.ixvano.ichannel;

import java.util.Map;

public class RequestPayload {
	private final Map<String, String> headers;
	private final byte[] body;

	public RequestPayload(Map<String, String> headers, byte[] body) {
		super();
		this.headers = headers;
		if(body == null)
			this.body = null;
		else
			this.body = (byte[])body.clone();
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public byte[] getBody() {
		byte[] buf = null;
		try {
			buf = (body == null ? null : (byte[])body.clone());
		} catch (ChannelStateException e) { }
		
		return buf;
	}
	
}
