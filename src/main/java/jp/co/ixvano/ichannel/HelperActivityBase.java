package jp.co.ixvano.ichannel;

import android.graphics.Bitmap;
import android.os.Bundle;

public abstract class HelperActivityBase extends HelperActivityRoot {
    private ActivityHelper helper;

    public boolean isFeatureEnabled() {
        return helper != null ? helper.isEnabled() : false;
    }

    public void resetHelper() {
        if (helper != null)
            helper.reset();
    }

    @Override
    public void onPauseHelper() {
        super.onPauseHelper();

        if (helper != null)
            helper.onPause();
    }

    @Override
    public void onCreateHelper(Bundle bundle) {
        super.onCreateHelper(bundle);

        helper = new ActivityHelper(this);

        if (helper != null)
            helper.onCreate(bundle);
    }

    public boolean processBitmap(Bitmap bmp) {
        return helper != null ? helper.processBitmap(bmp) : false;
    }

}
