package jp.co.ixvano.ichannel;

public class PrefsFailure extends RuntimeException {
}
