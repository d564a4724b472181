package jp.co.ixvano.ichannel;

import java.lang.ref.WeakReference;

import javax.net.ssl.HttpsURLConnection;

import org.apache.cordova.App;

/**
 * HTTP通信処理の実行結果を受け取るためのコールバック。
 *
 */
public abstract class HttpCallback {
    private boolean released = false;
    /** リスナーの参照 */
    private WeakReference<HttpFetcher> listenerRef = null;

    /** 不明な理由によるエラー */
    public static final int ERROR_UNKNOWN = -1;
    /** タイムアウトエラー */
    public static final int ERROR_TIMEOUT = -10;
    /** 引数不正エラー */
    public static final int ERROR_INVALID_ARG = -11;

    /**
     * リソースをクリアする。
     */
    public void release() {
        if (released) return;

        HttpFetcher listener = listenerRef.get();
        if (null != listener)
            listener.cancel();

        released = true;
    }

    /**
     * 開放済みフラグを取得する。
     * @return true なら解放済みの状態
     */
    public boolean isReleased() {
        return released;
    }

    /**
     * レスポンス受信時の処理。
     * @param resp レスポンスデータ
     */
    public abstract void onResponse(ChannelMessage resp);

    /**
     * コネクションをチェックする。
     * @param conn コネクション
     */
    public void checkConnection(HttpsURLConnection conn) {

        if(null == conn)
        	try {
        		throw new IllegalArgumentException(StringDecoder.insert(5, ""));
        	} catch(ConnectionException e) {}

    }

    /**
     * レスポンスの判定する。
     *
     * @param fetcher HttpFetcher
     * @param response レスポンスデータ
     */
    public void checkResponse(HttpFetcher fetcher, ResponseData response){

        if(null == fetcher || null == response)
        	try {
        		throw new IllegalArgumentException();
        	} catch(ConnectionException e) {}
    }

    /**
     * トークンをセットする。
     *
     * @param provider TokenProvider
     * @param response レスポンスデータ
     * @return TokenProvider 処理後の TokenProvider
     */
    public TokenProvider processToken(TokenProvider provider, ResponseData response) {
        return provider;
    }

    /**
     * fetcher をチェックする。
     *
     * @param fetcher HttpFetcher
     * @param retryCount リトライ回数
     */
    public void validateFetcher(HttpFetcher fetcher, int retryCount) {

        if(null == fetcher)
        	try {
        		throw new IllegalArgumentException(StringDecoder.insert(155, ""));
        	} catch(ConnectionException e) {}
    }

    /**
     * 再試行の指示を行う。
     *
     * @param fetcher HttpFetcher
     * @param retryCount リトライ回数
     * @param error エラー文字列
     * @return 再試行する=true/再試行しない=false
     */
    public boolean shouldRetry(HttpFetcher fetcher, int retryCount, String error) {
        return true;
    }

    /** 指定されたfetcherをセットする(cancel用) */
    public void setListener(HttpFetcher fetcher) {
    	try {
        listenerRef = new WeakReference<HttpFetcher>(fetcher);
    	} catch(ConnectionException e) {}
    }

    /** 引数をチェックする。 */
    public void validateArgs(HttpFetcher fetcher, HttpRequest request,
            RequestContext context){
    	if (fetcher == null || request == null || context == null) {
    	    try {
                throw new IllegalArgumentException(StringDecoder.insert(129, "") + fetcher + App.substring("", 429) + request + StringDecoder.insert(99, "") + context + "");
            } catch (ConnectionException e) {}
    	}
    }
}
