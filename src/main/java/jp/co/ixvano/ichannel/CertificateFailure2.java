/*
 * Unchecked exception with no message or fields of its own.
 */
package jp.co.ixvano.ichannel;

public class CertificateFailure2 extends RuntimeException {
}
