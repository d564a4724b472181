/*
 * Checked exception that carries an integer error code along with a detail message. The public
 * constants list the known codes in three groups (11xx, 12xx, 13xx), and several of them are
 * marked deprecated. The message goes to Exception and is also kept in its own field, so getDetail
 * returns exactly what the constructor was given.
 */
package jp.co.ixvano.ichannel;

public final class ChannelApiException extends Exception {
	
	/** エラーコード(1101) */
	public static final int ERROR_CODE_1101 = 1101;
	/** エラーコード(1102) */
	public static final int ERROR_CODE_1102 = 1102;
	/** エラーコード(1103) */
	@Deprecated
	public static final int ERROR_CODE_1103 = 1103;	
	/** エラーコード(1104) */
	public static final int ERROR_CODE_1104 = 1104;
	/** エラーコード(1105) */
	public static final int ERROR_CODE_1105 = 1105;
	/** エラーコード(1106) */
	public static final int ERROR_CODE_1106 = 1106;
	/** エラーコード(1107) */
	public static final int ERROR_CODE_1107 = 1107;
	
	/** エラーコード(1201) */
	@Deprecated
	public static final int ERROR_CODE_1201 = 1201;
	/** エラーコード(1202) */
	public static final int ERROR_CODE_1202 = 1202;
	/** エラーコード(1203) */
	public static final int ERROR_CODE_1203 = 1203;
	/** エラーコード(1204) */
	public static final int ERROR_CODE_1204 = 1204;
	/** エラーコード(1205) */
	@Deprecated
	public static final int ERROR_CODE_1205 = 1205;
	/** エラーコード(1206) */
	public static final int ERROR_CODE_1206 = 1206;
	/** エラーコード(1207) */
	public static final int ERROR_CODE_1207 = 1207;
	/** エラーコード(1208) */
	public static final int ERROR_CODE_1208 = 1208;
	
	/** エラーコード(1301) */
	@Deprecated
	public static final int ERROR_CODE_1301 = 1301;
	/** エラーコード(1302) */
	@Deprecated
	public static final int ERROR_CODE_1302 = 1302;
	/** エラーコード(1303) */
	@Deprecated
	public static final int ERROR_CODE_1303 = 1303;
	
	private static final long serialVersionUID = 7783768366079351659L;
	/**
	 * Set once in the constructor. Callers compare it against the ERROR_CODE_ constants, but the
	 * constructor accepts any int, not only the listed codes.
	 */
	private final int errorCode;
	private final String detailMessage;
	
	public ChannelApiException(int errorCode, String detailMessage) {
		super(detailMessage);
		this.errorCode = errorCode;
		this.detailMessage = detailMessage;
	}

	public final int getErrorCode() {
		return this.errorCode;
	}

	/**
	 * Returns the same string that was passed to the constructor, null included.
	 */
	public final String getDetail() {
		return this.detailMessage;
	}
}
