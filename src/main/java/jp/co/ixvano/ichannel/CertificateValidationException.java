package jp.co.ixvano.ichannel;

/**
 * 証明書の検証失敗時の例外
 */
public class CertificateValidationException extends RuntimeException {
}
