/*
 * Unchecked exception type; it has no fields and only the default constructor.
 */
package jp.co.ixvano.ichannel;

public class ActivityStepError extends RuntimeException {
}
