/*
 * Unchecked exception that declares nothing, so it has no message or cause.
 */
package jp.co.ixvano.ichannel;

public class ChannelHandshakeException extends RuntimeException {
    }
