package jp.co.ixvano.ichannel;

public class ChannelTimeoutException extends RuntimeException {
}
