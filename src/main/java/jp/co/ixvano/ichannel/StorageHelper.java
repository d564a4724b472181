/*
 * Reports whether shared external storage is mounted read-write; forContext ignores its context
 * and returns a new, stateless helper on each call.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.os.Environment;

/**
 * State of the shared storage the channel content is kept on.
 */
public final class StorageHelper {

    private StorageHelper() {
    }

    public static StorageHelper forContext(Context context) {
        return new StorageHelper();
    }

    /** True when the shared storage is not mounted for reading and writing. */
    public boolean isUnavailable() {
        // Any other state, such as read-only, removed or shared, counts as unavailable.
        return !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
