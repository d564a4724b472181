package jp.co.ixvano.ichannel;

public class ParseGuardException extends RuntimeException {
}
