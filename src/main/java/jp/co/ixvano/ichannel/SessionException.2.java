package jp.co.ixvano.ichannel;

public class SessionException extends RuntimeException {}
