package jp.co.ixvano.ichannel;

public class TagFailure extends RuntimeException {
}
