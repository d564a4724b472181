package jp.co.ixvano.ichannel;

public class DecodeException3 extends RuntimeException {

}
