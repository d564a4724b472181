package jp.co.ixvano.ichannel;

public class RequestHandlerException extends RuntimeException {
}
