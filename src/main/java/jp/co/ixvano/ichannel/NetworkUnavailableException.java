/*
 * RuntimeException subtype declaring no constructors, fields or methods.
 */
package jp.co.ixvano.ichannel;

public class NetworkUnavailableException extends RuntimeException {
    
}
