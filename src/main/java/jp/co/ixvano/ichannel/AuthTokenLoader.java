package jp.co.ixvano.ichannel;

import android.content.Context;

public class AuthTokenLoader extends AuthServiceBase
{

	public AuthTokenLoader(Context context, StatusListener listener) {
		super(context, listener);
	}

	@Override
	public void execute()
	{
		String storeToken = new BlobCache(getContext()).load();
		if (storeToken == null)
		{
			getListener().onCode(-403);
		}
		else
		{
			TokenStore.storeToken(storeToken);
			getListener().onMessage(null, storeToken);
		}
	}

}
