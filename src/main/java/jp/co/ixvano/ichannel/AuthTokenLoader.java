/*
 * When no stored value exists, falls back to the token saved in BlobCache, publishing it to
 * StoredValueHolder and the listener, or reports -403 if none was saved.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

public class AuthTokenLoader extends StoredValueService
{

	public AuthTokenLoader(Context context, StatusListener listener) {
		super(context, listener);
	}

	@Override
	public void onMissingValue()
	{
		String storeToken = new BlobCache(getContext()).load();
		if (storeToken == null)
		{
			getListener().onCode(-403);
		}
		else
		{
			StoredValueHolder.setValue(storeToken);
			getListener().onMessage(null, storeToken);
		}
	}

}
