package jp.co.ixvano.ichannel;

public class TimeoutRuntimeException2 extends RuntimeException {

}
