package jp.co.ixvano.ichannel;

public class SendKeysException extends RuntimeException {
}
