/*
 * Base for classes that need an application Context and a StatusListener. The constructor rejects
 * a null context and keeps only the application-level context. It swaps a null listener for one
 * whose callbacks do nothing, so getListener never returns null.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

public abstract class ServiceBase {
    private Context appContext;
    private StatusListener listener;

    public ServiceBase(Context context) {
        this(context, null);
    }

    public ServiceBase(Context context, StatusListener listener) {
        if (context == null)
            throw new IllegalArgumentException();
        appContext = context.getApplicationContext();
        if (listener == null)
            this.listener = new StatusListener() {
                @Override
                public void onMessage(String first, String second) {
                }

                @Override
                public void onCode(int code) {
                }
            };
        else
            this.listener = listener;
    }

    public StatusListener getListener() {
        return listener;
    }

    public Context getContext() {
        return appContext;
    }
}
