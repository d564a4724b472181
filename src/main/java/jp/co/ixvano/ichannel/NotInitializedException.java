package jp.co.ixvano.ichannel;

public class NotInitializedException extends RuntimeException {

}
