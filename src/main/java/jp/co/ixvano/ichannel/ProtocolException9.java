package jp.co.ixvano.ichannel;

public class ProtocolException9 extends RuntimeException {
}
