/*
 * Unchecked exception that adds no members.
 */
package jp.co.ixvano.ichannel;

public class ProtocolFailure extends RuntimeException { }
