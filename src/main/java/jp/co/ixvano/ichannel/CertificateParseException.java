package jp.co.ixvano.ichannel;

public class CertificateParseException extends RuntimeException {
}
