/*
 * Unchecked exception that declares no message, cause or other members itself.
 */
package jp.co.ixvano.ichannel;

public class ChannelProtocolException2 extends RuntimeException {

}
