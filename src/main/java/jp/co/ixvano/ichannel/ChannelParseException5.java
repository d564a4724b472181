/*
 * Unchecked exception type; the implicit constructor leaves message and cause null.
 */
package jp.co.ixvano.ichannel;

public class ChannelParseException5 extends RuntimeException {
    }
