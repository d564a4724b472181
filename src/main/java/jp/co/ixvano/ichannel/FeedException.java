/*
 * Unchecked exception that declares no constructors, so it carries no message.
 */
package jp.co.ixvano.ichannel;

 	public class FeedException extends RuntimeException {
  }
