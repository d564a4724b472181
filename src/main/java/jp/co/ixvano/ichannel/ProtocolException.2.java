package jp.co.ixvano.ichannel;

public class ProtocolException extends RuntimeException {}
