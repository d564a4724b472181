/*
 * Checks whether the service package named by ServiceNames.LABEL_PRIMARY is installed, not
 * disabled and signed with the same certificate as the calling app, and builds an explicit Intent
 * aimed at its component. isAvailable chains the package lookup, the enabled-state check and
 * hasMatchingSignature. createLaunchIntent does not depend on that check, so callers can run
 * isAvailable first.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * ChannelServiceアプリインストール確認クラス
 * 
 */
public final class AppInstallChecker {
    private static final String sharedName = new String(StringDecoder.insert(61,""));

    /**
     * ChannelServiceの起動Intentを生成する.
     * 
     * @return 生成したIntent
     */
    public static Intent createLaunchIntent() {
    	Intent intent;
    	try {
			intent = new Intent();
			// Sets the explicit package and class names. If a ChannelRequestException is raised
			// while the Intent is built, null is returned instead.
			intent.setClassName(ServiceNames.LABEL_PRIMARY, ServiceNames.LABEL_SECONDARY);
		} catch (ChannelRequestException e) {
			intent = null;
		}
        return intent;
    }

    /**
     * ChannelServiceの利用可否を取得する.
     * 
     * @param context 呼び出し元のコンテキスト
     * @return ChannelServiceの利用可否
     *         true:インストール済かつ有効で署名が一致
     *         false:それ以外
     * @throws IllegalArgumentException contextがnullの場合
     */
    public static boolean isAvailable(Context context) {
    	boolean available = false;
    	if (context == null) {
    		throw new IllegalArgumentException();
    	}
    	boolean enabled = true;
        PackageManager packageManager = context.getPackageManager();

        try {
            // This call is only made to throw NameNotFoundException when the package is absent.
            // That exception is caught below and leaves the result false.
            packageManager.getApplicationInfo(ServiceNames.LABEL_PRIMARY, 0);
            int enabledSetting = packageManager.getApplicationEnabledSetting(ServiceNames.LABEL_PRIMARY);

            // 2:無効, 3:ユーザーにより無効
            if (enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED || enabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
                enabled = false;
            }

            // The result is true only when the signatures match and the package is not disabled.
            // The default and explicitly enabled states both count as enabled.
            if (hasMatchingSignature(context)) {
                available = enabled;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
		return available;
    }

    /**
     * ChannelServiceと呼び出し元アプリの署名を照合する.
     * 
     * @param context 呼び出し元のコンテキスト
     * @return 署名照合結果が0(一致)の場合true
     */
    public static boolean hasMatchingSignature(Context context) {
        // Compares the service package with the caller's own package. Any result other than
        // SIGNATURE_MATCH gives false, including the result for a package that is not installed.
        int result = context.getPackageManager().checkSignatures(ServiceNames.LABEL_PRIMARY, context.getPackageName());
        return result == PackageManager.SIGNATURE_MATCH;
	}
}
