package jp.co.ixvano.ichannel;

@SuppressWarnings("serial")
public class ConnectionException extends RuntimeException {

}
