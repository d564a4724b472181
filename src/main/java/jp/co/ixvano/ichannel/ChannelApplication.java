/*
 * Application object whose onCreate may prepare a process output reader in debug builds, then runs
 * the superclass setup and initialises the OCSP library, ignoring a parameter failure from it. It
 * also answers the ApiKeyProvider and ChannelHost queries. One volatile flag, written through
 * setViewerActive, backs the viewer, API-key, host-enabled and suspended checks. The key itself is
 * read from a new AppSettings on every call.
 */
package jp.co.ixvano.ichannel;

import android.webkit.WebSettings;

import com.ixvano.android.ocsplib.OcspUtil;
import com.ixvano.android.ocsplib.exception.OcspParameterException;

import org.apache.cordova.App;

public class ChannelApplication extends ExceptionHandlingApplication implements ApiKeyProvider, ChannelHost {

    private static final String TAG;
    /**
     * Volatile, so a write from one thread is seen by the four getters that read it on other
     * threads.
     */
    private volatile boolean viewerActive = false;

    @Override
    public void onCreate() {
        if (BuildFlags.debugEnabled) {
            // Runs before super.onCreate(), so it comes ahead of any superclass setup.
            ProcessOutputReader.prepare();

        }
        super.onCreate();
        try {
            OcspUtil.init(this);
        } catch (OcspParameterException e) {
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    @Override
    public String getUserAgentString() {
        return WebSettings.getDefaultUserAgent(this);
    }

    @Override
    public void setViewerActive(boolean active) {
        viewerActive = active;
    }

    @Override
    public boolean isViewerActive() {
        return viewerActive;
    }

    @Override
    public boolean hasApiKey() {
        return viewerActive;
    }

    @Override
    public String getApiKey() {
        return new AppSettings(this).getApiKey();
    }

    @Override
    public ChannelMode getChannelMode() {
        // Production builds get PRIMARY and all other builds get FALLBACK.
        return BuildFlags.productionEnabled ? ChannelMode.PRIMARY : ChannelMode.FALLBACK;
    }

    @Override
    public String getChannelHostKey() {
        return getApiKey();
    }

    @Override
    public boolean isHostEnabled() {
        return viewerActive;
    }

    @Override
    public boolean isSuspended() {
        return viewerActive;
    }

    static {
	String tmpTag = null;
	try{
	    tmpTag = new String(App.substring("", 30));
	} catch( CodecRuntimeFailure ex  ){
	}
	// TAG stays null if the lookup threw CodecRuntimeFailure.
	TAG = tmpTag;
    }
    
}
