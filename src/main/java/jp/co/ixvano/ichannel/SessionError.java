/*
 * Unchecked exception type adding nothing to RuntimeException; callers need not declare it.
 */
package jp.co.ixvano.ichannel;

public class SessionError extends RuntimeException {
}
