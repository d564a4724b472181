/*
 * RuntimeException subtype with no fields, constructors or methods added.
 */
package jp.co.ixvano.ichannel;

public class SessionExpiredException extends RuntimeException {
 
}
