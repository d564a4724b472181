package jp.co.ixvano.ichannel;

public class DecodeException extends RuntimeException {}
