/*
 * RuntimeException subclass that adds nothing beyond the inherited no-argument behaviour.
 */
package jp.co.ixvano.ichannel;

public class AsnFormatException extends RuntimeException {

}
