/*
 * Unchecked exception that adds nothing to RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class CipherFailure extends RuntimeException { }
