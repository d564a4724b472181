/*
 * Returns the pieces of a string between '.' characters, one per nextToken call, then null once
 * position becomes -1.
 */
package jp.co.ixvano.ichannel;

public class DotTokenizer {

	private String source;
	private int position;

	public DotTokenizer(String str) {
		this.source = str;
		this.position = 0;
	}

	public boolean hasMoreTokens() {
		try {
			return position != -1;
		} catch (ChannelFaultException f) {
			return false;
		}
	}

	public String nextToken() {
		try {
			String res;
			if (position == -1)
				res = null;
			else {
				// Adjacent dots give an empty piece, so "a..b" yields "a", "", then "b".
				int idx = source.indexOf('.', position);
				if (idx == -1) {
					res = source.substring(position);
					position = -1;
				} else {
					res = source.substring(position, idx);
					position = idx + 1;
				}
			}
			return res;
		} catch (ChannelFaultException f) {
			return null;
		}
	}
}
