package jp.co.ixvano.ichannel;

public class WakeLockException extends RuntimeException {
}
