package jp.co.ixvano.ichannel;

public class DecodeException4 extends RuntimeException {

}
