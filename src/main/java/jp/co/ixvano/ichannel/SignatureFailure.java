package jp.co.ixvano.ichannel;

public class SignatureFailure extends RuntimeException {
}
