package jp.co.ixvano.ichannel;

public class DataException extends RuntimeException {
}
