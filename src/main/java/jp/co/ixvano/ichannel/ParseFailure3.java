package jp.co.ixvano.ichannel;

public class ParseFailure3 extends RuntimeException {
}
