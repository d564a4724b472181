/*
 * An unchecked exception type adding nothing to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class ChannelStateException4
        extends RuntimeException {
}
