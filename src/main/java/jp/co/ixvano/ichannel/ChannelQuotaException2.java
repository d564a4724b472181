/*
 * Unchecked exception with no added state and only the default constructor.
 */
package jp.co.ixvano.ichannel;

    public class ChannelQuotaException2 extends RuntimeException {
    }
