package jp.co.ixvano.ichannel;

public class ParwRunException extends RuntimeException {
}
