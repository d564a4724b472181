package jp.co.ixvano.ichannel;

public class DecodeFailureException extends RuntimeException {

}
