package jp.co.ixvano.ichannel;

public class InvalidFrameException extends RuntimeException {

}
