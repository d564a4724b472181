package jp.co.ixvano.ichannel;

public class NetworkException extends RuntimeException {}
