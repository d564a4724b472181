/*
 * Unchecked exception with no members, built only by the default constructor.
 */
package jp.co.ixvano.ichannel;

public class ChannelSocketException extends RuntimeException {
    }
