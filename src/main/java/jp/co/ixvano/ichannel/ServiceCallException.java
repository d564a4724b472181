package jp.co.ixvano.ichannel;

public class ServiceCallException extends RuntimeException {
}
