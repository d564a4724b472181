package jp.co.ixvano.ichannel;

public class RecordException extends RuntimeException {
}
