/*
 * Unchecked exception with only the implicit constructor, so no message or cause.
 */
package jp.co.ixvano.ichannel;

    public class ChannelRouteException2 extends RuntimeException {
    }
