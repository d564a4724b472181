package jp.co.ixvano.ichannel;

public class ServiceGuardException extends RuntimeException {
}
