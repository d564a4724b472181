/*
 * Adds four fixed request headers before handing each prepared request to the parent handler, and
 * offers a static check of whether a URL ends in one of six allowed suffixes. The header values
 * are static strings built once at class load by the string helpers, so every request gets the
 * same values. The header step and the suffix check share no state.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import org.apache.cordova.App;

/**
 * HTTP通信時の共通ヘッダを設定するハンドラです. 
 *
 */
public class AbstractHttpHandler extends HttpRequestManager {
    /**
     * Constants built once at class load. The four value fields, from headerValueF5 through
     * headerValueL9, are paired with HttpConstants.StringSetF names in onRequestPrepared.
     */
    private static final String defaultHeaderName = new String(App.substring("",23));
    private static final String headerValueF5 = new String(StringDecoder.insert(-7,""));
    private static final String headerValueText1 = new String(App.substring("",45));
    private static final String headerValuePk = new String(StringDecoder.insert(50,""));
    private static final String headerValueL9 = new String(StringDecoder.insert(2709,""));

	/**
	 * コンストラクタ
	 * 
	 * @param context	アプリケーションコンテキスト
	 */
	public AbstractHttpHandler(Context context) {
		super(context);
	}

	/**
	 * 共通ヘッダを付与します.
	 * 
	 * @param fetcher	HTTP実行処理クラス
	 * @param request	HTTPリクエスト情報
	 * @param context	HTTPコンテキスト
	 */
	@Override
	public void onRequestPrepared(HttpFetcher fetcher, HttpRequest request, RequestContext context) {
	    try {
            // The headers go on before the parent call, so whatever the parent does with the
            // request already sees them. A RequestHandlerException at any step skips the remaining
            // steps, including the parent call.
            request.addHeader(HttpConstants.StringSetF.text3, headerValueF5);
            request.addHeader(HttpConstants.StringSetF.text1, headerValueText1);
            request.addHeader(HttpConstants.StringSetF.text4, headerValuePk);
            request.addHeader(HttpConstants.StringSetF.text2, headerValueL9);

            super.onRequestPrepared(fetcher, request, context);
        } catch (RequestHandlerException e) {

        }
	}

    /**
     * 許可ファイルサフィックスかを判定する
     * 
     * @param url
     *            URL
     * @return true:許可ファイルサフィックス false:不許可ファイルサフィックス
     */
    public static boolean hasAllowedSuffix(String url) {
        // Stays false for a null URL, for a URL with nothing after the last match of the search
        // string, and for a suffix that equals none of the six constants.
        boolean allowed = false;

        if (url != null) {
            try {
                int lastIndex = url.lastIndexOf("");
                if (lastIndex >= 0 && url.length() > lastIndex + 1) {
                    // The comparison ignores case, so an upper-case suffix still matches a
                    // lower-case constant.
                    String suffix = url.substring(lastIndex + 1);
                    
                    if (suffix.equalsIgnoreCase(HttpFileTypes.Suffix.EXTENSION_1) || suffix.equalsIgnoreCase(HttpFileTypes.Suffix.EXTENSION_2)
                            || suffix.equalsIgnoreCase(HttpFileTypes.Suffix.EXTENSION_3) || suffix.equalsIgnoreCase(HttpFileTypes.Suffix.EXTENSION_4)
                            || suffix.equalsIgnoreCase(HttpFileTypes.Suffix.EXTENSION_5) || suffix.equalsIgnoreCase(HttpFileTypes.Suffix.EXTENSION_6))

                        allowed = true;

                }
            } catch (RequestHandlerException e) {

            }
        }

        return allowed;
    }
}
