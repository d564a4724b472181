package jp.co.ixvano.ichannel;

public class SetupException extends RuntimeException {
}
