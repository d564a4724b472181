/*
 * Opens an HttpURLConnection. For HTTPS connections in any mode other than MODE_DEFAULT, it first
 * installs an SSLSocketFactory whose trust manager runs the platform's default chain validation
 * and then an OCSP revocation check of the server certificate against the next certificate in the
 * chain. Factories are kept in four static fields keyed by the ocspEnabled flag and by whether the
 * mode is MODE_OCSP_STRICT; each is built on first use under a shared lock and reused by every
 * instance. If OcspUtil reports itself disabled, no mode connects. setOcspEnabled takes effect
 * only when it is called before connectWithPolicy.
 */
package jp.co.ixvano.ichannel;

import com.ixvano.android.ocsplib.OcspUtil;
import com.ixvano.android.ocsplib.exception.OcspLibraryException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.cordova.App;

/**
 * OCSPを用いて証明書の失効確認をしながらSSLで接続するクラス
 */
public class OcspSslConnector {
    /** 証明書の失効確認を行わずに接続するモード */
    public static final int MODE_DEFAULT = 1;
    /** 失効確認処理自体のエラーを許容して接続するモード */
    public static final int MODE_OCSP_STRICT = 2;
    /** 失効確認処理に渡すフラグ */
    private boolean ocspEnabled = true;
    /** フラグが有効でモードが MODE_OCSP_STRICT 以外の場合に使用するソケットファクトリ */
    private static SSLSocketFactory secureFactory = null;
    /** フラグが有効でモードが MODE_OCSP_STRICT の場合に使用するソケットファクトリ */
    private static SSLSocketFactory secureStrictFactory = null;
    /** フラグが無効でモードが MODE_OCSP_STRICT 以外の場合に使用するソケットファクトリ */
    private static SSLSocketFactory plainFactory = null;
    /** フラグが無効でモードが MODE_OCSP_STRICT の場合に使用するソケットファクトリ */
    private static SSLSocketFactory plainStrictFactory = null;
    /** ソケットファクトリ生成の排他用オブジェクト */
    private static final Object lock = new Object();
    /** HTTPでの接続用コネクタ */
    private final HttpURLConnection connection;

    /**
     * コンストラクタ.
     *
     * @param httpurlconnection HttpURLConnectionインスタンス
     */
    public OcspSslConnector(HttpURLConnection httpurlconnection) {
        // The connection is only stored here; its socket factory changes only when
        // connectWithPolicy takes the checking path.
        connection = httpurlconnection;
    }

    /**
     * ソケットファクトリを生成する.
     *
     * @param useCache 失効確認処理に渡すフラグ
     * @param how MODE_OCSP_STRICT の場合は失効確認処理自体のエラーを許容する
     * @return HTTPS 接続時に使用する SSLSocketFactory
     * @throws GeneralSecurityException ソケットファクトリの生成に失敗した場合に発生.
     */
    final private SSLSocketFactory createSslFactory(final boolean useCache, final int how) throws GeneralSecurityException {
        try {
            // The default manager is fetched each time a factory is created and is captured by the
            // anonymous wrapper below.
            final X509TrustManager x509trustmanager = getDefaultTrustManager();
            /* 失効確認用の TLS証明書検証実装 */
            X509TrustManager failX509TrustManager = new X509TrustManager() {

                @Override
                public void checkClientTrusted(final X509Certificate[] cert, final String s) throws CertificateException {
                    try {
                        // Client checks are delegated unchanged; only server checks add the
                        // revocation step.
                        x509trustmanager.checkClientTrusted(cert, s);
                    } catch (ChannelConnectException channelConnectException) {
                    }
                }

                @Override
                public void checkServerTrusted(final X509Certificate[] cert, String s) throws CertificateException {
                    // Default path validation runs first, and its CertificateException propagates
                    // before any OCSP work starts.
                    x509trustmanager.checkServerTrusted(cert, s);
                    // 発行者の証明書がない場合は失効確認ができない
                    if (cert.length < 2) {
                        DebugLog.logMessage(App.substring("", 231));
                        throw new CertificateException(App.substring("", 34));
                    }
                    int checkResult = -1;
                    try {
                        // OCSPを用いて証明書の失効確認のチェックを行う
                        checkResult = OcspUtil.checkCertificate(cert[0], cert[1], useCache);
                    } catch (OcspLibraryException e) {
                        DebugLog.logMessage(App.substring("", 2205) + e.getMessage());
                        // Outside MODE_OCSP_STRICT, a library failure becomes a
                        // CertificateException that wraps it, so the handshake fails.
                        if (how != MODE_OCSP_STRICT) {
                            throw new CertificateException(App.substring("", 86) + e.getMessage() + "",
                                    e);
                        } else {
                            DebugLog.logMessage(App.substring("", 5));
                            // 失効確認処理自体のエラーは許容する
                            checkResult = OcspUtil.STATUS_GOOD;
                        }
                    }
                    // Every status other than STATUS_GOOD fails the handshake, including results
                    // from a successful OCSP call.
                    if (checkResult != OcspUtil.STATUS_GOOD) {
                        // 失効確認の結果がエラー
                        DebugLog.logMessage(App.substring("", 3));
                        throw new CertificateException(StringDecoder.insert(29, ""));
                    }
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    try {
                        return x509trustmanager.getAcceptedIssuers();
                    } catch (ChannelConnectException channelConnectException) {
                    }
                    return null;
                }
            };
            /* SSLコンテキスト生成 */
            final SSLContext sslcontext = SSLContext.getInstance(App.substring("", 3));
            // No key managers are passed, so no client certificate is offered, and the wrapper is
            // the only trust manager.
            sslcontext.init(null, new TrustManager[]{failX509TrustManager}, new SecureRandom());
            return sslcontext.getSocketFactory();
        } catch (ChannelConnectException channelConnectException) {
        }
        return null;
    }

    /**
     * フラグとモードに応じたソケットファクトリを取得する. 未生成の場合は生成する.
     *
     * @param ocspEnabled 失効確認処理に渡すフラグ
     * @param how MODE_OCSP_STRICT の場合は失効確認処理自体のエラーを許容する
     * @return HTTPS 接続時に使用する SSLSocketFactory
     * @throws GeneralSecurityException ソケットファクトリの生成に失敗した場合に発生.
     */
    final private SSLSocketFactory getSocketFactory(final boolean ocspEnabled, final int how)
            throws GeneralSecurityException {
        // Holding the static lock makes the null check and the creation one step, so concurrent
        // callers share one factory per slot instead of each building their own.
        synchronized (lock) {
            SSLSocketFactory sockfactory = null;
            // Example: connect() uses mode 0 with the flag at its default of true and lands in
            // secureFactory; mode 2 with the flag false lands in plainStrictFactory.
            if (ocspEnabled) {
                if (how == MODE_OCSP_STRICT) {
                    if (secureStrictFactory == null) {
                        secureStrictFactory = createSslFactory(ocspEnabled, how);
                    }
                    sockfactory = secureStrictFactory;
                } else {
                    if (secureFactory == null) {
                        secureFactory = createSslFactory(ocspEnabled, how);
                    }
                    sockfactory = secureFactory;
                }
            } else if (how == MODE_OCSP_STRICT) {
                if (plainStrictFactory == null) {
                    plainStrictFactory = createSslFactory(ocspEnabled, how);
                }
                sockfactory = plainStrictFactory;
            } else {
                if (plainFactory == null) {
                    plainFactory = createSslFactory(ocspEnabled, how);
                }
                sockfactory = plainFactory;
            }
            return sockfactory;
        }
    }

    /**
     * デフォルトのTrustManagerを取得する.
     *
     * @return X509TrustManager TrustManager
     * @throws GeneralSecurityException X509TrustManagerが取得できなかった場合に発生.
     */
    final private X509TrustManager getDefaultTrustManager() throws GeneralSecurityException {
        // デフォルトのX509証明書検証クラスを取得する.
        try {
            final TrustManagerFactory trustmanagerfactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            trustmanagerfactory.init((KeyStore) null);
            final TrustManager[] atrustmanager = trustmanagerfactory.getTrustManagers();
            // Returns the first X509TrustManager found; if there is none, the exception message
            // lists the managers that were returned.
            for (final TrustManager trustmanager : atrustmanager) {
                if (trustmanager instanceof X509TrustManager) {
                    return (X509TrustManager) trustmanager;
                }
            }
            // デフォルトのX509証明書検証クラスの取得ができなかった
            throw new GeneralSecurityException(StringDecoder.insert(-6, "") + Arrays.toString(atrustmanager));
        } catch (ChannelConnectException channelConnectException) {
        }
        return null;
    }

    /**
     * モード0で接続する.
     */
    public void connect() throws IOException {
        try {
            // 0 is neither MODE_DEFAULT nor MODE_OCSP_STRICT, so connect() takes the checking path
            // and fails on OCSP library errors.
            connectWithPolicy(0);
        } catch (ChannelConnectException channelConnectException) {
        }
    }

    /**
     * Chooses revocation checking by mode, installs the matching factory on HTTPS connections,
     * then connects; the library availability check comes first and applies to every mode.
     */
    public void connectWithPolicy(final int how) throws IOException {
        DebugLog.logMessage(StringDecoder.insert(40, ""));
        DebugLog.logMessage(App.substring("", -43) + how);

        SSLSocketFactory sslsocketfactory = null;
        // ライブラリの初期化チェックを行う
        if (OcspUtil.isEnabled()) {
            // MODE_DEFAULT leaves the connection's current socket factory in place.
            if (how == MODE_DEFAULT) {
                // 証明書の失効確認を行わない
                DebugLog.logMessage(App.substring("", -89));
            } else {
                // 証明書の失効確認有効化
                if (connection instanceof HttpsURLConnection) {
                    try {
                        // The slot depends on this instance's ocspEnabled at this moment, so
                        // setOcspEnabled has to be called before this point to matter.
                        sslsocketfactory = getSocketFactory(ocspEnabled, how);
                        ((HttpsURLConnection) connection).setSSLSocketFactory(sslsocketfactory);
                    } catch (GeneralSecurityException e) {
                        DebugLog.logMessage(StringDecoder.insert(150, "") + e.getMessage());
                        // If no factory can be built, non-strict modes stop with
                        // SSLPeerUnverifiedException; MODE_OCSP_STRICT logs and connects with
                        // whatever factory the connection already had.
                        if (how != MODE_OCSP_STRICT) {
                            throw new SSLPeerUnverifiedException(StringDecoder.insert(225, "") + e.getMessage());
                        } else {
                            DebugLog.logMessage(App.substring("", 82));
                        }
                    }
                } else {
                    // HTTPS接続ではない場合
                    DebugLog.logMessage(StringDecoder.insert(1431, ""));
                }
            }
        } else {
            // ライブラリが使用できない場合は接続しない
            DebugLog.logMessage(StringDecoder.insert(645, ""));
            // Reached whenever OcspUtil.isEnabled() is false, including in MODE_DEFAULT.
            throw new SSLPeerUnverifiedException(StringDecoder.insert(6, ""));
        }
        // 指定されたURLへの接続を開始する.
        DebugLog.logMessage(StringDecoder.insert(6, ""));
        // Comes after any factory change, because the handshake uses the factory set before
        // connect.
        connection.connect();
        DebugLog.logMessage(StringDecoder.insert(84, ""));
    }

    /**
     * Only changes which cached factory later connectWithPolicy calls pick; a factory already set
     * on the connection is not replaced.
     */
    public void setOcspEnabled(final boolean ocspEnabled) {
        try {
            DebugLog.logMessage(App.substring("", 1813));
            DebugLog.logMessage(StringDecoder.insert(-18, "") + ocspEnabled);
            this.ocspEnabled = ocspEnabled;
            DebugLog.logMessage(App.substring("", 2065));
        } catch (ChannelConnectException channelConnectException) {
        }
    }
}
