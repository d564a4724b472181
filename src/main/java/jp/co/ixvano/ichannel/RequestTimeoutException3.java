package jp.co.ixvano.ichannel;

public class RequestTimeoutException3 extends RuntimeException {

}
