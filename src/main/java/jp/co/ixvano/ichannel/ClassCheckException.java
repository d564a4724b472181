/*
 * Unchecked exception type; it defines nothing beyond its RuntimeException base.
 */
package jp.co.ixvano.ichannel;

public class ClassCheckException extends RuntimeException {
}
