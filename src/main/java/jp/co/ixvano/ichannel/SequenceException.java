package jp.co.ixvano.ichannel;

public class SequenceException extends RuntimeException {
}
