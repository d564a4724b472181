package jp.co.ixvano.ichannel;

public class ParseException extends RuntimeException {
}
