/*
 * Unchecked exception type adding nothing beyond RuntimeException itself.
 */
package jp.co.ixvano.ichannel;

public class ProtocolRuntimeException2
  extends RuntimeException{}
