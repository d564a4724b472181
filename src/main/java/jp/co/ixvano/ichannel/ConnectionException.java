/*
 * RuntimeException subtype that adds no state and no behaviour.
 */
package jp.co.ixvano.ichannel;

public class ConnectionException extends RuntimeException {
 
}
