/*
 * Turns ProgressListener callbacks into a success or error outcome that subclasses handle through
 * onSuccess and notifyError. onProgress first sets the AccountStore count to 1 if it is 0.
 * onFailure reports ERROR_806. The static block sets cachedKey once, and leaves it null if
 * decoding throws DecodeException5.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import org.apache.cordova.App;

public abstract class SyncTaskBase implements ProgressListener{
	private static final String cachedKey;
	private Context context;
    static {
        String decoded = null;
        try {
            decoded = new String(App.substring("OD`@NFccg{\u007fc@ve`sdlZvrysj", 6));
        }
        catch(DecodeException5 e) {
        }
        cachedKey = decoded;
    }

	public SyncTaskBase(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public final void onProgress(int success, int error) {
		AccountStore as = new AccountStore(context);
		if (as.getCount() == 0) {
			as.setCount(1);
			as.commit();
		}
		// Equal counts, including 0 and 0, take the success path. Only a strictly larger error
		// count reports ERROR_809.
		if (success < error) {
	            notifyError(new ErrorInfo(ErrorInfo.NetworkErrorCodes.ERROR_809));
		} else
			onSuccess();
	}

	public Context getContext() {
		return context;
	}

	public abstract void onSuccess();

	@Override
	public final void onFailure() {
		try {
		notifyError(new ErrorInfo(ErrorInfo.NetworkErrorCodes.ERROR_806));
		}
	catch(DecodeException5 e) {
		
	}
}

	public abstract void notifyError(ErrorInfo message);
}
