/*
 * Unchecked exception type that declares no members of its own.
 */
package jp.co.ixvano.ichannel;

public class ParamException extends RuntimeException {}
