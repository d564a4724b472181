/*
 * Splits a string on a delimiter. Quote characters and backslashes are kept in the tokens, and a
 * delimiter inside quotes or right after a backslash does not split. position marks the last
 * consumed delimiter and starts at -1. Example: a,"b,c" yields a, then "b,c", and after that
 * hasMoreTokens is false.
 */
package jp.co.ixvano.ichannel;

public class CsvTokenizer {
	private String input;
	private int position;
	private char delimiter;
	private StringBuffer buffer = new StringBuffer();
	
	public CsvTokenizer(String in) {
		this(in, ',');
	}
	
	public CsvTokenizer(String in, char delimiter) {
		input = in;
		position = -1;
		this.delimiter = delimiter;
	}
	
	public String nextToken() {
		// Empty input still yields one empty token, because position starts at -1. A trailing
		// delimiter, as in "a,", yields a final empty token.
		if(position == input.length()) 
			return null;
		int pos = position + 1;
		buffer.setLength(0);
		boolean escaping = false;
		boolean quotationStatus = false;
		while(pos != input.length()) {
			char c = input.charAt(pos);
			if(c == '"') {
				if(!escaping)
					quotationStatus = (quotationStatus ? false : true);
				buffer.append(c);
				escaping = false;
			} else if(!escaping && !quotationStatus) {
				if(c == '\\') {
					buffer.append(c);
					escaping = true;
				} else if(c == delimiter) {
					break;
				} else {
					buffer.append(c);
				}
			} else {
				buffer.append(c);
				escaping = false;
			}
			pos++;
		}
		position = pos;
		return buffer.toString();
	}
	
	public boolean hasMoreTokens() {
		return position == input.length() ? false : true;
	}
}
