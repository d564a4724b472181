package jp.co.ixvano.ichannel;

public class RefreshKeysException extends RuntimeException {
}
