/*
 * Unchecked exception type adding no fields beyond RuntimeException.
 */
package jp.co.ixvano.ichannel;

public class PlaybackException extends RuntimeException {}
