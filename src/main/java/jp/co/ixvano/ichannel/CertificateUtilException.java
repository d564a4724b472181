/*
 * Unchecked exception type carrying nothing beyond its class.
 */
package jp.co.ixvano.ichannel;

public class CertificateUtilException extends RuntimeException {
}
