/*
 * Unchecked exception declaring no members; it carries no message or cause.
 */
package jp.co.ixvano.ichannel;

public class DialogGuardException extends RuntimeException {
}
