package jp.co.ixvano.ichannel;

public class ResponseException extends RuntimeException {
}
