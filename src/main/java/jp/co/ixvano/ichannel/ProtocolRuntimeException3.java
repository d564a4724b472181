/*
 * Unchecked exception type with no members of its own.
 */
package jp.co.ixvano.ichannel;

public class ProtocolRuntimeException3 extends RuntimeException {

}
