/*
 * RuntimeException subclass with only the implicit constructor, so its instances carry no message.
 */
package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class ProtocolException2 extends RuntimeException {

}
