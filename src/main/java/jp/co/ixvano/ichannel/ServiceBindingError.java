package jp.co.ixvano.ichannel;

public class ServiceBindingError extends RuntimeException {
}
