package jp.co.ixvano.ichannel;

public interface Constants {
	
	public static int VALUE_128 = 128;
	public static int VALUE_64 = 64;
	public static int VALUE_32 = 32;
	public static int VALUE_30 = 30;
	public static int VALUE_28 = 28;
	public static int VALUE_27 = 27;
	public static int VALUE_26 = 26;
	public static int VALUE_25 = 25;
	public static int VALUE_24 = 24;
	public static int VALUE_23 = 23;
	public static int VALUE_22 = 22;
	public static int VALUE_21 = 21;
	public static int VALUE_20 = 20;
	public static int VALUE_19 = 19;
	public static int VALUE_18 = 18;
	public static int VALUE_17A = 17;
	public static int VALUE_17B = 17;
	public static int VALUE_16A = 16;
	public static int VALUE_16B = 16;
	public static int VALUE_12= 12;
	public static int VALUE_10 = 10;
	public static int VALUE_8 = 8;
	public static int VALUE_6 = 6;
	public static int VALUE_5 = 5;
	public static int VALUE_4 = 4;
	public static int VALUE_3 = 3;
	public static int VALUE_2 = 2;
	public static int VALUE_1 = 1;
}
