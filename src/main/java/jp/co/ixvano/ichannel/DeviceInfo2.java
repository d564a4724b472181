/*
 * Reads and writes three entries, a float threshold, a string value and a boolean flag, in the
 * preference store named ThresholdStore.STORE_NAME, through PrefsBase's typed get and put helpers.
 * Each put returns this, so writes can be chained. An unset threshold reads as 0.0, an unset value
 * as null (so hasValue is false), and an unset flag as false.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

/**
 * バージョンアップ情報のプリファレンス。<br>
 * 通知済みのバージョン(しきい値)、その値、通知中フラグを保持する。
 */
public class DeviceInfo2 extends PrefsBase {

	private static final String thresholdKey = "threshold";
	private static final String valueKey = "value";
	private static final String flagKey = "flag";

	public DeviceInfo2(Context context) {
		super(context);
	}

	@Override
	public String getPrefsName() {
		return ThresholdStore.STORE_NAME;
	}

	public float getThreshold() {
		return getFloat(thresholdKey, 0.0F);
	}

	public DeviceInfo2 putThreshold(float threshold) {
		putFloat(thresholdKey, threshold);
		return this;
	}

	public String getValue() {
		return getString(valueKey, null);
	}

	public boolean hasValue() {
		return getValue() != null;
	}

	public DeviceInfo2 putValue(String value) {
		putString(valueKey, value);
		return this;
	}

	public boolean hasFlag() {
		return getBoolean(flagKey, false);
	}

	public DeviceInfo2 putFlag(boolean flag) {
		putBoolean(flagKey, flag);
		return this;
	}
}
