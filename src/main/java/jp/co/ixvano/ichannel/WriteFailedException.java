package jp.co.ixvano.ichannel;

public class WriteFailedException extends RuntimeException {
}
