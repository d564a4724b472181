package jp.co.ixvano.ichannel;

public class SetterException extends RuntimeException {
}
