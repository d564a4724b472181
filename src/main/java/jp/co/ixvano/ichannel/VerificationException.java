package jp.co.ixvano.ichannel;

public class VerificationException extends RuntimeException {
}
