package jp.co.ixvano.ichannel;

import android.content.Context;

/**
 * Context と HttpRequestManager を保持する HttpFetcher
 */
public class BaseRequest extends HttpFetcher {

    private HttpRequestManager requestManager;
    private Context context = null;

    /**
     * コンストラクタ
     *
     * @param context        Context
     * @param requestManager HttpRequestManager
     */
    public BaseRequest(Context context, HttpRequestManager requestManager) {
        super(requestManager);
        this.context = context;
        this.requestManager = requestManager;
    }

    /**
     * POSTリクエストを取得する
     *
     * @return リクエスト
     */
    @Override
    public ImageUpload newPostRequest() {
        return super.newPostRequest();
    }

    /**
     * GETリクエストを取得する
     *
     * @return リクエスト
     */
    @Override
    public DefaultRequest createGetRequest() {
        return super.createGetRequest();
    }

    /**
     * HttpRequestManager取得メソッド
     *
     * @return HttpRequestManager
     */
    public HttpRequestManager getRequest() {
        return requestManager;
    }

    /**
     * Context取得メソッド
     *
     * @return Context
     */
    public Context getContext() {
        return this.context;
    }
}
