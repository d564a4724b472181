package jp.co.ixvano.ichannel;

public class DuplicateRegistrationException extends RuntimeException {

}
