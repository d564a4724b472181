package jp.co.ixvano.ichannel;

public class PayloadTooLargeException extends RuntimeException {

}
