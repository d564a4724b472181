package jp.co.ixvano.ichannel;

public class MarkerException4 extends RuntimeException {

}
