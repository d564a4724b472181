/*
 * RuntimeException subclass adding no state or behaviour beyond its distinct type.
 */
package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class SessionException extends RuntimeException {

}
