package jp.co.ixvano.ichannel;

public class ReadFailureException extends RuntimeException {

}
