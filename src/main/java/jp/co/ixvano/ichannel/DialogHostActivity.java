/*
 * Abstract Activity that routes lifecycle, menu, key and dialog callbacks through a
 * DialogController, which is created in onCreate and released in onDestroy. Most platform
 * callbacks are final and forward either to a public superOn method that reaches the Activity
 * implementation, or to an empty on hook, so subclasses customise behaviour by overriding those
 * instead. Dialog button clicks and host key presses reach subclass code only when the
 * controller's consumeKeyEvent accepts them, and resetKeyFlag runs after the hook. Many forwards
 * discard a StreamException and fall back to false.
 */
package jp.co.ixvano.ichannel;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

public abstract class DialogHostActivity extends Activity implements DialogHost {
    /**
     * Null before onCreate and after onDestroy, which is why every use is guarded and falls back
     * to a default such as false or -1.
     */
    private DialogController helper;

    @Override
    public final void closeDialog(int id) {
        if (helper != null)
            helper.dismissDialog(id);
    }

    @Override
    public final boolean openDialog(int event, int dialogId, Bundle data) {
        // Without a controller nothing is shown and false is returned.
        return helper != null ? helper.showDialog(event, dialogId, data)
                : false;
    }

    @Override
    public final boolean openDialog(int event, int dialogId) {
        try {
            // Passes a null Bundle to the three-argument form; a StreamException from that call
            // also yields false.
            return openDialog(event, dialogId, null);
        } catch (StreamException sX) {
        }
        return false;
    }

    @Override
    public DialogFactory createDialogFactory() {
        return null;
    }

    @Override
    public void hideDialogs() {
        if (helper != null)
            helper.hideDialogs();
    }

    public boolean isHelperReady() {
        // True only while a controller exists and its isPaused reports true; onStart sets that
        // state, onPause clears it and onStop resets it.
        return helper != null ? helper.isPaused() : false;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        try {
            superOnActivityResult(requestCode, resultCode, data);
        } catch (StreamException s) {
        }
    }

    @Override
    public final void onCancel(DialogInterface v) {
        try {
            onDialogCancelled(getDialogId(v), v);
        } catch (StreamException a) {
        }
    }

    /**
     * The id comes from getDialogId, so it is -1 when no controller exists.
     */
    public void onDialogCancelled(int id, DialogInterface dialog) {
    }

    @Override
    public final void onCreate(Bundle savedState) {
        // The controller is built and given the saved state before superOnCreate, so callbacks
        // reached from the platform's onCreate already find it.
        helper = new DialogController(this);
        if (helper != null)
            helper.onCreate(savedState);
        superOnCreate(savedState);
    }

    @Override
    public final void onClick(DialogInterface v, int which, boolean checked) {
        try {
            // Clicks are dropped unless consumeKeyEvent accepts them; resetKeyFlag runs only after
            // a hook has been called.
            if (helper != null ? helper.consumeKeyEvent() : false) {
                // BUTTON3, BUTTON2 and BUTTON1 are the platform's neutral, negative and positive
                // constants; any other which value, such as a list position 2, goes to
                // onOtherMultiClick with that value.
                switch (which) {
                case DialogInterface.BUTTON3:
                    onNeutralMultiClick(getDialogId(v), v, checked);
                    break;
                case DialogInterface.BUTTON2:
                    onNegativeMultiClick(getDialogId(v), v, checked);
                    break;
                case DialogInterface.BUTTON1:
                    onPositiveMultiClick(getDialogId(v), v, checked);
                    break;
                default:
                    onOtherMultiClick(getDialogId(v), v, checked, which);
                }
                if (helper != null)
                    helper.resetKeyFlag();
            }
        } catch (StreamException sX) {
        }
    }

    @Override
    public final void onClick(DialogInterface v, int which) {
        // Same gate as the multi-choice form: without a controller, or when consumeKeyEvent
        // refuses, no subclass hook runs.
        if (helper != null ? helper.consumeKeyEvent() : false) {
            switch (which) {
            case DialogInterface.BUTTON3:
                onNeutralClick(getDialogId(v), v);
                break;
            case DialogInterface.BUTTON2:
                onNegativeClick(getDialogId(v), v);
                break;
            case DialogInterface.BUTTON1:
                onPositiveClick(getDialogId(v), v);
                break;
            default:
                onOtherClick(getDialogId(v), v, which);
            }
            if (helper != null)
                helper.resetKeyFlag();
        }
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle data) {
        final Dialog result;
        // The view id is read from the Bundle before restoring, and both it and the possibly null
        // dialog are passed to onDialogCreated.
        final int viewId = DialogController.getDialogArg(data);
        result = helper != null ? helper.restoreDialog(id, data) : null;
        onDialogCreated(id, viewId, result);
        return result;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        try {
            return superOnCreateOptionsMenu(menu);
        } catch (StreamException s) {
        }
        return false;
    }

    @Override
    public final void onDestroy() {
        // Dialogs are dismissed before the controller is released and the field cleared; from then
        // on every guarded method returns its fallback.
        if (helper != null) {
            helper.dismissAllDialogs();
            helper.release();
            helper = null;
        }
        superOnDestroy();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        try {
            // The index is looked up before the controller handles the dismissal; only an id above
            // zero reaches the hook, so both -1 (no controller) and 0 are skipped.
            int id = -1;
            if (helper != null) {
                id = helper.indexOfDialog(dialog);
                helper.onDialogDismissed(dialog);
            }
            if (id > 0)
                onDialogDismissed(id, dialog);
        } catch (StreamException s) {
        }
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode,
            KeyEvent event) {
        // keys the controller does not accept are consumed here
        if (helper != null ? !helper.handleKey(keyCode, event) : true)
            return true;
        else {
            // Reached only when the controller accepts the key; the subclass result is returned
            // after the key flag is reset.
            boolean result = onDialogKey(getDialogId(dialog), dialog, keyCode,
                    event);
            if (helper != null)
                helper.resetKeyFlag();
            return result;
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // With no controller, or when consumeKeyEvent refuses, the key is reported as handled and
        // the platform never sees it.
        if (helper != null ? helper.consumeKeyEvent() : false) {
            boolean result = superOnKeyDown(keyCode, event);
            if (helper != null)
                helper.resetKeyFlag();
            return result;
        } else {
            return true;
        }
    }

    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        try {
            return superOnMenuOpened(featureId, menu);
        } catch (StreamException s) {
        }
        return false;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        try {
            return superOnOptionsItemSelected(item);
        } catch (StreamException s) {
        }
        return false;
    }

    @Override
    public final void onPause() {
        // The controller's paused state is cleared before the platform's onPause runs.
        if (helper != null)
            helper.clearPaused();
        superOnPause();
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog, Bundle data) {
        // The subclass hook runs first and the controller prepares the dialog afterwards, so the
        // controller's changes are applied last.
        onDialogPrepared(id, DialogController.getDialogArg(data), dialog);
        if (helper != null)
            helper.prepareDialog(id, dialog, data);
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        try {
            return superOnPrepareOptionsMenu(menu);
        } catch (StreamException s) {
        }
        return false;
    }

    @Override
    public final void onRestart() {
        // The controller's onResumeHook runs before the platform's onRestart.
        if (helper != null)
            helper.onResumeHook();
        superOnRestart();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedState) {
        try {
            superOnRestoreInstanceState(savedState);
        } catch (StreamException s) {
        }
    }

    @Override
    public final void onResume() {
        // Pending controller work is flushed before the platform's onResume.
        if (helper != null)
            helper.flushPending();
        superOnResume();
    }

    public void onNegativeClick(int viewId, DialogInterface v) {
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        try {
            superOnSaveInstanceState(outState);
        } catch (StreamException s) {
        }
    }

    public void onNeutralClick(int viewId, DialogInterface v) {
    }

    @Override
    public final void onStart() {
        // The controller is marked before the platform's onStart runs.
        if (helper != null)
            helper.setPaused();
        superOnStart();
    }

    @Override
    public final void onStop() {
        // The controller state is reset before the platform's onStop.
        if (helper != null)
            helper.resetPaused();
        superOnStop();
    }

    public void onPositiveClick(int viewId, DialogInterface v) {
    }

    public void onDialogCreated(int dialogId, int viewId, Dialog result) {
        try {
            // Calls the platform's one-argument onCreateDialog and ignores what it returns; the
            // dialog handed back to the platform is always the controller's.
            super.onCreateDialog(dialogId);
        } catch (StreamException s) {
        }
    }

    public void onDialogDismissed(int id, DialogInterface dialog) {
    }

    public void onDialogPrepared(int id, int viewId, Dialog dialog) {
        try {
            // Default forwards to the platform's two-argument onPrepareDialog; the Bundle and view
            // id are not passed on.
            super.onPrepareDialog(id, dialog);
        } catch (StreamException s) {
        }
    }

    /**
     * Returning false leaves the key unhandled by the subclass.
     */
    public boolean onDialogKey(int id, DialogInterface dialog, int keyCode,
            KeyEvent event) {
        // noop
        return false;
    }

    /* dialog callbacks for subclasses */
    public void onNegativeMultiClick(int id, DialogInterface v, boolean checked) {
    }

    public void onNeutralMultiClick(int id, DialogInterface v, boolean checked) {
    }

    public void onOtherClick(int id, DialogInterface v, int which) {
    }

    public void onOtherMultiClick(int id, DialogInterface v, boolean checked,
            int which) {
    }

    public void onPositiveMultiClick(int id, DialogInterface v, boolean checked) {
    }

    private final int getDialogId(DialogInterface v) {
        // Returns -1 when no controller exists, which onDismiss treats as unknown.
        return helper != null ? helper.indexOfDialog(v) : -1;
    }

    /**
     * Each superOn method reaches the Activity implementation directly, so an override that skips
     * the base call also skips the platform behaviour.
     */
    public void superOnActivityResult(int requestCode, int resultCode,
            Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
        } catch (StreamException s) {
        }
    }

    /**
     * Activity requires its own onCreate to be reached, so an override of this method must still
     * call the base version.
     */
    public void superOnCreate(Bundle savedState) {
        try {
            super.onCreate(savedState);
        } catch (StreamException s) {
        }
    }

    public boolean superOnCreateOptionsMenu(Menu menu) {
        try {
            return super.onCreateOptionsMenu(menu);
        } catch (StreamException s) {
        }
        return false;
    }

    /**
     * Unlike most forwards, this one catches nothing, so any exception from the platform's
     * onDestroy propagates.
     */
    public void superOnDestroy() {
        super.onDestroy();
    }

    public boolean superOnKeyDown(int keyCode, KeyEvent event) {
        try {
            return super.onKeyDown(keyCode, event);
        } catch (StreamException s) {
        }
        return false;
    }

    public boolean superOnMenuOpened(int featureId, Menu menu) {
        try {
            return super.onMenuOpened(featureId, menu);
        } catch (StreamException s) {
        }
        return false;
    }

    public boolean superOnOptionsItemSelected(MenuItem item) {
        try {
            return super.onOptionsItemSelected(item);
        } catch (StreamException s) {
        }
        return false;
    }

    /**
     * No exception is caught here, and the same holds for the restart, resume, start and stop
     * forwards.
     */
    public void superOnPause() {
        super.onPause();
    }

    public boolean superOnPrepareOptionsMenu(Menu menu) {
        try {
            return super.onPrepareOptionsMenu(menu);
        } catch (StreamException s) {
        }
        return false;
    }

    public void superOnRestart() {
        super.onRestart();
    }

    public void superOnRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (StreamException s) {
        }
    }

    public void superOnResume() {
        super.onResume();
    }

    public void superOnSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (StreamException s) {
        }
    }

    public void superOnStart() {
        super.onStart();
    }

    public void superOnStop() {
        super.onStop();
    }

}
