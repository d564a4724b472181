/*
 * Integer codes grouped into statuses and into nested state, level and mode classes. The values
 * are not unique: STATUS_ZERO_A and STATUS_ZERO_B are both 0, and STATUS_NEG_ONE_A and
 * STATUS_NEG_ONE_B are both -1, so a returned code cannot tell those pairs apart.
 */
package jp.co.ixvano.ichannel;

/**
 * レベル、モード、ステータス、ステートの定義.
 */
public class StatusCodes {
	public static final int STATUS_TWO= 2;
	public static final int STATUS_THREE= 3;
	public static final int STATUS_NEG_THREE= -3;
	public static final int STATUS_NEG_THIRTEEN= -13;
	public static final int STATUS_ZERO_A= 0;
	public static final int STATUS_NEG_FOURTEEN= -14;
	public static final int STATUS_NEG_SIX= -6;
	public static final int STATUS_NEG_EIGHT= -8;
	public static final int STATUS_NEG_TWO= -2;
	public static final int STATUS_NEG_SEVEN= -7;
	public static final int STATUS_NEG_ELEVEN= -11;
	public static final int STATUS_NEG_FIVE= -5;
	public static final int STATUS_ZERO_B= 0;
	public static final int STATUS_NEG_NINE= -9;
	public static final int STATUS_NEG_TWELVE= -12;
	public static final int STATUS_NEG_ONE_A= -1;
	public static final int STATUS_ONE= 1;
	public static final int STATUS_NEG_TEN= -10;
	public static final int STATUS_NEG_FOUR= -4;
	public static final int STATUS_NEG_ONE_B= -1;

	/**
	 * The nested classes are non-static but hold only compile-time constants, which are read as,
	 * for example, StatusCodes.StateCodes.STATE_ZERO without any instance.
	 */
	public class StateCodes{
		public static final int STATE_ZERO= 0;
		public static final int STATE_ONE= 1;
	}

	public class LevelCodes {
		public static final int LEVEL_ONE = 1;
		public static final int LEVEL_TWO = 2;
		public static final int LEVEL_ZERO = 0;
	}

	public class ModeCodes{
		public static final int MODE_ZERO= 0;
		public static final int MODE_ONE= 1;
	}
}
