/*
 * Unchecked exception with only a no-argument constructor and no detail message.
 */
package jp.co.ixvano.ichannel;

public class ProtocolException8 extends RuntimeException{

	public ProtocolException8(){
	}
}
