package jp.co.ixvano.ichannel;

/**
 * Unchecked exception; only the default no-argument constructor is available.
 */
public class ChannelTimeoutException2 extends RuntimeException {
}
