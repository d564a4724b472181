/*
 * An empty RuntimeException subclass, so methods can throw it without declaring it.
 */
package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class SessionException3 extends RuntimeException {
}
