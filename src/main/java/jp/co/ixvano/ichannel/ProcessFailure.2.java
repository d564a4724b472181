package jp.co.ixvano.ichannel;

public class ProcessFailure extends RuntimeException {

}
