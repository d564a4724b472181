/*
 * Unchecked exception type with no fields, constructors or methods declared here.
 */
package jp.co.ixvano.ichannel;

public class ChannelResourceException extends RuntimeException {

}
