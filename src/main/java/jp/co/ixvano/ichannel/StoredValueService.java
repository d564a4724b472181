/*
 * Base service that forwards a held string to its listener. dispatchStoredValue reads
 * StoredValueHolder and passes a present value to onMessage with a null first argument. When no
 * value is stored, it calls the subclass's onMissingValue instead.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

public abstract class StoredValueService extends ServiceBase {

    public StoredValueService(Context context, StatusListener listener) {
        super(context, listener);
    }

    public abstract void onMissingValue();

    public final void dispatchStoredValue() {
        String message = StoredValueHolder.getValue();
        if(message == null) {
            onMissingValue();
        }
        else {
            getListener().onMessage(null, message);
        }
    }

}
