/*
 * RuntimeException subtype with no added state or behaviour.
 */
package jp.co.ixvano.ichannel;

public class ResourceNotFoundException extends RuntimeException {
 
}
