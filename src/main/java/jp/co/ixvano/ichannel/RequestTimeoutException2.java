package jp.co.ixvano.ichannel;

/**
 * リクエストタイムアウト発生時の例外
 */
public class RequestTimeoutException2 extends RuntimeException{
}
