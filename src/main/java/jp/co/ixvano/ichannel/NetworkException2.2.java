package jp.co.ixvano.ichannel;

public class NetworkException2 extends RuntimeException {}
