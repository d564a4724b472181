/*
 * Abstract callback for the stages of an HTTPS request. Subclasses must implement
 * configureSettings. The other hooks by default only check their arguments or pass values through:
 * processToken returns its provider and shouldRedirect returns true. setListener stores the
 * fetcher behind a weak reference so that release can cancel it without keeping it alive. release
 * runs once, guarded by the released flag.
 */
package jp.co.ixvano.ichannel;

import java.lang.ref.WeakReference;

import javax.net.ssl.HttpsURLConnection;

import org.apache.cordova.App;

/**
 * HTTP通信処理の実行結果を受け取るためのコールバック。
 *
 */
public abstract class HttpCallback {
    /**
     * Set by release and never reset, so a released callback stays released.
     */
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
        // A second release is a no-op, so cancel is called at most once through this path.
        if (released) return;

        // Null when setListener was never called or the fetcher has already been collected.
        HttpFetcher listener = listenerRef != null ? listenerRef.get() : null;
        if (null != listener)
            listener.cancel();

        // Set even when there was no fetcher to cancel.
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
     * コネクション設定値を構成する。
     * @param settings コネクション設定値
     */
    public abstract void configureSettings(ChannelMessage settings);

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
    public void onResponse(HttpFetcher fetcher, HttpResponse response){

        if(null == fetcher || null == response)
        	try {
        		throw new IllegalArgumentException();
        	} catch(ConnectionException e) {}
    }

    /**
     * トークンをセットする。
     *
     * @param provider AuthHeaderBuilder
     * @param response レスポンスデータ
     * @return AuthHeaderBuilder 処理後の AuthHeaderBuilder
     */
    public AuthHeaderBuilder processToken(AuthHeaderBuilder provider, HttpResponse response) {
        // Default returns the provider unchanged; subclasses override it to add the token.
        return provider;
    }

    /**
     * fetcher をチェックする。
     *
     * @param fetcher HttpFetcher
     * @param errorCode エラーコード
     */
    public void onRequestError(HttpFetcher fetcher, int errorCode) {

        if(null == fetcher)
        	try {
        		throw new IllegalArgumentException(StringDecoder.insert(155, ""));
        	} catch(ConnectionException e) {}
    }

    /**
     * リダイレクトの指示を行う。
     *
     * @param fetcher HttpFetcher
     * @param status ステータスコード
     * @param location リダイレクト先
     * @return リダイレクトする=true/リダイレクトしない=false
     */
    public boolean shouldRedirect(HttpFetcher fetcher, int status, String location) {
        // Default follows every redirect, whatever the status or location.
        return true;
    }

    /** 指定されたfetcherをセットする(cancel用) */
    public void setListener(HttpFetcher fetcher) {
    	try {
        // A later call replaces the earlier reference, so release cancels only the most recent
        // fetcher.
        listenerRef = new WeakReference<HttpFetcher>(fetcher);
    	} catch(ConnectionException e) {}
    }

    /** 引数をチェックする。 */
    public void onRequestPrepared(HttpFetcher fetcher, HttpRequest request,
            RequestContext context){
    	// The message joins all three arguments, so the null ones show in the text.
    	if (fetcher == null || request == null || context == null) {
    	    try {
                throw new IllegalArgumentException(StringDecoder.insert(129, "") + fetcher + App.substring("", 429) + request + StringDecoder.insert(99, "") + context + "");
            } catch (ConnectionException e) {}
    	}
    }
}
