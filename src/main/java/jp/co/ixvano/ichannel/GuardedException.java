/*
 * Unchecked exception type with no added members.
 */
package jp.co.ixvano.ichannel;

public class GuardedException extends RuntimeException { }
