/*
 * Ties an ActivityHelper to the dialog activity's lifetime. superOnCreate creates it and registers
 * it with the saved state, and superOnDestroy unregisters and drops it. releaseHelper asks it to
 * send its finish broadcast only while it is still held.
 */
package jp.co.ixvano.ichannel;

import android.os.Bundle;

public abstract class BaseDialogActivity extends DialogHostActivity {


    private ActivityHelper lifecycleHelper = null;


    @Override
    public void superOnCreate(Bundle savedInstanceState) {
        super.superOnCreate(savedInstanceState);

        lifecycleHelper = new ActivityHelper(this);
        if (lifecycleHelper != null) {
            lifecycleHelper.register(savedInstanceState);
        }
    }


    @Override
    public void superOnDestroy() {
        super.superOnDestroy();

        if (lifecycleHelper != null) {
            lifecycleHelper.unregister();
            // Clearing the field makes any later releaseHelper call do nothing.
            lifecycleHelper = null;
        }


    }

    public void releaseHelper() {

        if (lifecycleHelper != null) {
            lifecycleHelper.sendFinishBroadcast();
        }

    }

}
