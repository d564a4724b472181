package jp.co.ixvano.ichannel;

import org.apache.cordova.App;

public class ChannelApplication extends ExceptionHandlingApplication {

    private static final String TAG;

    @Override
    public void onCreate() {
        if (BuildFlags.debugEnabled) {
            ProcessOutputReader.prepare();

        }
        super.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    static {
	String tmpTag = null;
	try{
	    tmpTag = new String(App.substring("", 30));
	} catch( CodecRuntimeFailure ex  ){
	}
	TAG = tmpTag;
    }
    
}
