/*
 * Unchecked exception type with no members beyond the default constructor.
 */
package jp.co.ixvano.ichannel;

public class ChannelCacheException extends RuntimeException {
    }
