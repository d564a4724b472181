/*
 * Unchecked exception with no message or cause fields.
 */
package jp.co.ixvano.ichannel;

public class CertRequestException extends RuntimeException {
}
