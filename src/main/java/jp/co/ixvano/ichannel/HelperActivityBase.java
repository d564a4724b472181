/*
 * Adds an ActivityHelper to the activity: it is created and registered with the saved-state bundle
 * after the base create step, and unregistered after the base destroy step. The other methods
 * delegate to it and return false, or do nothing, while it is null.
 */
package jp.co.ixvano.ichannel;

import android.graphics.Bitmap;
import android.os.Bundle;

public abstract class HelperActivityBase extends HelperActivityRoot {
    private ActivityHelper helper;

    public boolean isFeatureEnabled() {
        return helper != null ? helper.fadeOutSplash() : false;
    }

    public void resetHelper() {
        if (helper != null)
            helper.sendFinishBroadcast();
    }

    @Override
    public void onDestroyBase() {
        super.onDestroyBase();

        if (helper != null)
            helper.unregister();
    }

    @Override
    public void onCreateBase(Bundle bundle) {
        super.onCreateBase(bundle);

        helper = new ActivityHelper(this);

        if (helper != null)
            helper.register(bundle);
    }

    public boolean processBitmap(Bitmap bmp) {
        return helper != null ? helper.showSplash(bmp) : false;
    }

}
