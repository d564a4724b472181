package jp.co.ixvano.ichannel;

public class PageColumnException extends RuntimeException {
}
