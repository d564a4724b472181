/*
 * Date-time value whose two constructors pass a time string or a Date straight to DerUtcTime.
 */
package jp.co.ixvano.ichannel;

import java.util.Date;

/** 日時オブジェクト。処理はDateBaseに準ずる */
public class DateTimeValue extends DerUtcTime {
	/** 日時文字列からのインスタンスを生成。 */
	public DateTimeValue(String time) {
		super(time);
	}
	/** {@link Date}からのインスタンスを生成。 */
	public DateTimeValue(Date instance) {
		super(instance);
	}
}
