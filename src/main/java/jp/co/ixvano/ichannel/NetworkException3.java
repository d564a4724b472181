/*
 * Unchecked exception with no fields, message or constructors of its own.
 */
package jp.co.ixvano.ichannel;

public class NetworkException3 extends RuntimeException {}
