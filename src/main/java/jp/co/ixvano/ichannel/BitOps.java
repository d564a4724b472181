/*
 * Static int helpers: boxing, and left or right bit rotation through Integer's methods, returning
 * 0 if a BitOpException is caught.
 */
package jp.co.ixvano.ichannel;

public class BitOps {

	public static Integer boxInt(int value) {
		return value;
	}
	
	public static int rotateLeft(int i, int distance) {
		try {
			return Integer.rotateLeft(i, distance);
		} catch (BitOpException e) {
			return 0;
		}
	}
	
	public static int rotateRight(int i, int distance) {
		try {
			return Integer.rotateRight(i, distance);
		} catch (BitOpException e) {
			return 0;
		}
	}
	
	
}
