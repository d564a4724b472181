package jp.co.ixvano.ichannel;

/**
 * レスポンスに関する例外
 */
public class ResponseException2 extends RuntimeException {
    
}
