package jp.co.ixvano.ichannel;

public class StateException extends RuntimeException {
}
