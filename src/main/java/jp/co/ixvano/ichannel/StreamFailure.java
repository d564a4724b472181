package jp.co.ixvano.ichannel;

public class StreamFailure extends RuntimeException {
}
