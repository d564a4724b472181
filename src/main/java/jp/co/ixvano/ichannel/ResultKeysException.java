package jp.co.ixvano.ichannel;

public class ResultKeysException extends RuntimeException {
}
