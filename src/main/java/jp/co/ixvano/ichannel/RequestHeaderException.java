package jp.co.ixvano.ichannel;

public class RequestHeaderException extends RuntimeException {
}
