/*
 * Unchecked exception type that adds nothing beyond RuntimeException's own behavior.
 */
package jp.co.ixvano.ichannel;

public class CertificateException2
    extends RuntimeException
{
}
