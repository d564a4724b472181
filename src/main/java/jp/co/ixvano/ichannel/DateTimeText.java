/*
 * Passes string or Date times straight to the GeneralizedTime constructors and adds no behaviour
 * of its own.
 */
package jp.co.ixvano.ichannel;

import java.util.Date;

public class DateTimeText extends GeneralizedTime {

	/**
	 * コンストラクタ
	 */
	public DateTimeText(String time) {
		super(time);
	}

	/**
	 * コンストラクタ
	 */
	public DateTimeText(Date time) {
		super(time);
	}

}
