/*
 * Unchecked exception with no added state and only the default constructor.
 */
package jp.co.ixvano.ichannel;

    public class ChannelTimeoutException7 extends RuntimeException {
    }
