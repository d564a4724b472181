package jp.co.ixvano.ichannel;

public class ServerRejectedException extends RuntimeException {

}
