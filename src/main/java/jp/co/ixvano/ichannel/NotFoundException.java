/*
 * Runtime exception built without arguments, so it carries no detail message.
 */
package jp.co.ixvano.ichannel;

public class NotFoundException extends RuntimeException{
	public NotFoundException(){
	}
}
