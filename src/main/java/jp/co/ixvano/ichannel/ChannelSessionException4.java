/*
 * Unchecked exception; only the implicit no-argument constructor exists, so no message.
 */
package jp.co.ixvano.ichannel;

    public class ChannelSessionException4 extends RuntimeException {
    }
