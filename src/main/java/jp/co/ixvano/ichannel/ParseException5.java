package jp.co.ixvano.ichannel;

public class ParseException5 extends RuntimeException {
}
