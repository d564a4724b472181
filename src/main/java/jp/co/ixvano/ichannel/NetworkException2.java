/*
 * Empty RuntimeException subclass, so callers can catch it apart from other unchecked exceptions.
 */
package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class NetworkException2 extends RuntimeException {

}
