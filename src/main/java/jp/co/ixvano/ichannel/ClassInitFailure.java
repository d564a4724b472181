/*
 * Unchecked exception with no message or cause; only the default constructor.
 */
package jp.co.ixvano.ichannel;

public class ClassInitFailure extends RuntimeException {
}
