/*
 * Unchecked exception that adds nothing to RuntimeException: no fields or methods.
 */
package jp.co.ixvano.ichannel;

public class ChannelSecurityException extends RuntimeException {

}
