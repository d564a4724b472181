/*
 * Routes Activity lifecycle, menu, key and dialog callbacks through final overrides that keep a
 * DialogController in step, then call overridable Base hooks whose defaults call the superclass;
 * many of these swallow ChannelAbortException and fall back to false. The controller is created in
 * onCreate and released in onDestroy, so every use checks it for null. Key and button events reach
 * subclass handlers only when consumeKeyEvent or handleKey allows it, and resetKeyFlag follows
 * each handled event. Dialogs are opened, closed and identified by int ids the controller keeps.
 */
package jp.co.ixvano.ichannel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

public abstract class HelperActivityRoot extends BaseActivity implements DialogHost {
    /**
     * Null before onCreate and after onDestroy; only this class creates, releases and clears it.
     */
    private DialogController dialogHelper;

    /**
     * The controller's id for this dialog, or -1 when there is no controller.
     */
    private final int dialogId(DialogInterface dlIFace) {
        return this.dialogHelper != null ? this.dialogHelper.indexOfDialog(dlIFace) : -1;
    }

    @Override
    public final void onActivityResult(int requestCode, int responseCode, Intent data) {
        try {
            onActivityResultBase(requestCode, responseCode, data);
        } catch (ChannelAbortException e) {
        }
    }

    @Override
    public final void onCancel(DialogInterface dlIFace) {
        try {
            onDialogCancelled(dialogId(dlIFace), dlIFace);
        } catch (ChannelAbortException e) {
        }
    }

    @Override
    public final void onClick(DialogInterface dlIFace, int which) {
        // When there is no controller or consumeKeyEvent returns false, the click is dropped: no
        // hook runs and no flag is reset.
        boolean ready = this.dialogHelper != null ? this.dialogHelper.consumeKeyEvent() : false;
        if (ready) {
            // The three button constants are negative, while list dialogs pass the item position,
            // zero or above, which therefore lands in onOtherButtonClick.
            switch (which) {
                case DialogInterface.BUTTON_NEUTRAL:
                    onNeutralClick(dialogId(dlIFace), dlIFace);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    onNegativeClick(dialogId(dlIFace), dlIFace);
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    onPositiveClick(dialogId(dlIFace), dlIFace);
                    break;
                default:
                    onOtherButtonClick(dialogId(dlIFace), dlIFace, which);
                    break;
            }
            if (this.dialogHelper != null) {
                this.dialogHelper.resetKeyFlag();
            }
        }
    }

    @Override
    public final void onClick(DialogInterface dlIFace, int which, boolean isChecked) {
        // Same gating as the two-argument onClick, for multi-choice lists; which is the item
        // position there, so checked items go to onOtherCheckedClick.
        boolean ready = this.dialogHelper != null ? this.dialogHelper.consumeKeyEvent() : false;
        if (ready) {
            switch (which) {
                case DialogInterface.BUTTON_NEUTRAL:
                    onNeutralCheckedClick(dialogId(dlIFace), dlIFace, isChecked);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    onNegativeCheckedClick(dialogId(dlIFace), dlIFace, isChecked);
                    break;
                case DialogInterface.BUTTON_POSITIVE:
                    onPositiveCheckedClick(dialogId(dlIFace), dlIFace, isChecked);
                    break;
                default:
                    onOtherCheckedClick(dialogId(dlIFace), dlIFace, isChecked, which);
                    break;
            }
            if (this.dialogHelper != null) {
                this.dialogHelper.resetKeyFlag();
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The controller is built and restored before onCreateBase, so subclass setup can already
        // show dialogs through openDialog.
        this.dialogHelper = new DialogController(this);
        if (this.dialogHelper != null) {
            this.dialogHelper.onCreate(bundle);
        }
        onCreateBase(bundle);
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle bundle) {
        Dialog dialog = null;
        // The dialog comes from the controller's restoreDialog, not from the subclass;
        // onCreateDialogBase is only shown it with the argument read from the bundle, and null is
        // returned without a controller.
        int dialogArg = DialogController.getDialogArg(bundle);
        if (this.dialogHelper != null) {
            dialog = this.dialogHelper.restoreDialog(id, bundle);
        }
        onCreateDialogBase(id, dialogArg, dialog);
        return dialog;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        try {
            result = onCreateOptionsMenuBase(menu);
        } catch (ChannelAbortException e) {
        }
        return result;
    }

    @Override
    public final void onDestroy() {
        // From here on dialogId gives -1, openDialog gives false and key events are
        // swallowed, until a new onCreate.
        if (this.dialogHelper != null) {
            // Every dialog is dismissed before the controller is released, and the superclass
            // onDestroy runs last, through onDestroyBase.
            this.dialogHelper.dismissAllDialogs();
            this.dialogHelper.release();
            this.dialogHelper = null;
        }
        onDestroyBase();
    }

    @Override
    public final void onDismiss(DialogInterface dlIFace) {
        int id = -1;
        if (this.dialogHelper != null) {
            // The id is read before onDialogDismissed tells the controller of the dismissal;
            // onDismissed then runs only for ids above zero, so the -1 given without a controller
            // never reaches it.
            id = this.dialogHelper.indexOfDialog(dlIFace);
            this.dialogHelper.onDialogDismissed(dlIFace);
        }
        if (id > 0) {
            onDismissed(id, dlIFace);
        }
    }

    @Override
    public final boolean onKey(DialogInterface dlIFace, int keyCode, KeyEvent event) {
        boolean result = false;
        // When handleKey refuses the key, true is returned, so the dialog treats the key as
        // consumed and skips its own default handling.
        boolean handle = this.dialogHelper != null ? this.dialogHelper.handleKey(keyCode, event) : false;
        if (handle) {
            result = onDialogKey(dialogId(dlIFace), dlIFace, keyCode, event);
            if (this.dialogHelper != null) {
                this.dialogHelper.resetKeyFlag();
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // Same gating for activity keys: an unconsumed event returns true, which keeps Activity's
        // default key handling, such as back, from running.
        boolean consume = this.dialogHelper != null ? this.dialogHelper.consumeKeyEvent() : false;
        if (consume) {
            result = onKeyDownBase(keyCode, event);
            if (this.dialogHelper != null) {
                this.dialogHelper.resetKeyFlag();
            }
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        boolean result = false;
        try {
            result = onMenuOpenedBase(featureId, menu);
        } catch (ChannelAbortException e) {
        }
        return result;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        try {
            result = onOptionsItemSelectedBase(item);
        } catch (ChannelAbortException e) {
        }
        return result;
    }

    @Override
    public final void onPause() {
        // Pause, start, stop, restart and resume each update the controller first and then call
        // the matching Base hook, so the controller's state is set before subclass code sees the
        // event.
        if (this.dialogHelper != null) {
            this.dialogHelper.clearPaused();
        }
        onPauseBase();
    }

    @Override
    public void onPrepareDialog(int id, Dialog dialog, Bundle bundle) {
        // Here the order is reversed: the subclass hook runs before the controller's
        // prepareDialog, and both see the same bundle.
        onPrepareDialogBase(id, DialogController.getDialogArg(bundle), dialog);
        if (this.dialogHelper != null) {
            this.dialogHelper.prepareDialog(id, dialog, bundle);
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = false;
        try {
            result = onPrepareOptionsMenuBase(menu);
        } catch (ChannelAbortException e) {
        }
        return result;
    }

    @Override
    public final void onRestart() {
        if (this.dialogHelper != null) {
            this.dialogHelper.onResumeHook();
        }
        onRestartBase();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            restoreStateBase(savedInstanceState);
        } catch (ChannelAbortException e) {
        }
    }

    @Override
    public final void onResume() {
        if (this.dialogHelper != null) {
            this.dialogHelper.flushPending();
        }
        onResumeBase();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        try {
            onSaveInstanceStateBase(outState);
        } catch (ChannelAbortException e) {
        }
    }

    @Override
    public final void onStart() {
        if (this.dialogHelper != null) {
            this.dialogHelper.setPaused();
        }
        onStartBase();
    }

    @Override
    public final void onStop() {
        if (this.dialogHelper != null) {
            this.dialogHelper.resetPaused();
        }
        onStopBase();
    }

    /**
     * These default handlers do nothing; onDialogKey returns false so the dialog handles the key
     * itself unless a subclass overrides it.
     */
    public boolean onDialogKey(int dialogId, DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }

    public void onDialogCancelled(int dialogId, DialogInterface dialog) {
    }

    public void onDismissed(int dialogId, DialogInterface dialog) {
    }

    public void onNegativeCheckedClick(int dialogId, DialogInterface dialog, boolean isChecked) {
    }

    public void onNeutralCheckedClick(int dialogId, DialogInterface dialog, boolean isChecked) {
    }

    public void onOtherCheckedClick(int id, DialogInterface dlIFace, boolean isChecked, int whichButton) {
    }

    public void onNegativeClick(int dialogId, DialogInterface dialog) {
    }

    public void onNeutralClick(int dialogId, DialogInterface dialog) {
    }

    public void onOtherButtonClick(int id, DialogInterface dlIFace, int whichButton) {
    }

    public void onPositiveClick(int dialogId, DialogInterface dialog) {
    }

    public void onPositiveCheckedClick(int dialogId, DialogInterface dialog, boolean isChecked) {
    }

    /**
     * The Base hooks forward to the superclass; a subclass overriding a lifecycle one should still
     * call it, since Android requires the super call for methods such as onCreate and onResume.
     */
    public void restoreStateBase(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (ChannelAbortException e) {
        }
    }

    public void onSaveInstanceStateBase(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);
        } catch (ChannelAbortException e) {
        }
    }

    public void onRestartBase() {
        super.onRestart();
    }

    public void onResumeBase() {
        super.onResume();
    }

    public void onDestroyBase() {
        super.onDestroy();
    }

    public void onCreateBase(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
        } catch (ChannelAbortException e) {
        }
    }

    public void onCreateDialogBase(int id, int dialogId, Dialog newDialog) {
        try {
            super.onCreateDialog(id);
        } catch (ChannelAbortException e) {
        }
    }

    public void onPrepareDialogBase(int id, int dialogId, Dialog targetDialog) {
        try {
            super.onPrepareDialog(id, targetDialog);
        } catch (ChannelAbortException e) {
        }
    }

    public void onPauseBase() {
        super.onPause();
    }

    public void onStartBase() {
        super.onStart();
    }

    public void onStopBase() {
        super.onStop();
    }

    public boolean onOptionsItemSelectedBase(MenuItem item) {
        boolean result = false;
        try {
            result = super.onOptionsItemSelected(item);
        } catch (ChannelAbortException e) {
        }
        return result;
    }

    public boolean onCreateOptionsMenuBase(Menu menu) {
        boolean result = false;
        try {
            result = super.onCreateOptionsMenu(menu);
        } catch (ChannelAbortException e) {
        }
        return result;
    }

    public boolean onPrepareOptionsMenuBase(Menu menu) {
        boolean result = false;
        try {
            result = super.onPrepareOptionsMenu(menu);
        } catch (ChannelAbortException e) {
        }
        return result;
    }

    public boolean onMenuOpenedBase(int featureId, Menu menu) {
        boolean result = false;
        try {
            result = super.onMenuOpened(featureId, menu);
        } catch (ChannelAbortException e) {
        }
        return result;
    }

    public void onActivityResultBase(int requestCode, int responseCode, Intent data) {
        try {
            super.onActivityResult(requestCode, responseCode, data);
        } catch (ChannelAbortException e) {
        }
    }

    public boolean onKeyDownBase(int keyCode, KeyEvent event) {
        boolean result = false;
        try {
            result = super.onKeyDown(keyCode, event);
        } catch (ChannelAbortException e) {
        }
        return result;
    }

    @Override
    public final boolean openDialog(int id, int arg) {
        boolean result = false;
        try {
            // A null bundle is passed, so only id and arg reach the controller's showDialog.
            result = openDialog(id, arg, null);
        } catch (ChannelAbortException e) {
        }
        return result;
    }

    @Override
    public final boolean openDialog(int id, int arg, Bundle bundle) {
        // Gives false without a controller, that is before onCreate or after onDestroy.
        return this.dialogHelper != null ? this.dialogHelper.showDialog(id, arg, bundle) : false;
    }

    @Override
    public DialogFactory createDialogFactory() {
        // Returns null unless a subclass overrides it.
        return null;
    }

    public boolean isHelperReady() {
        // Reports the controller's isPaused flag, which onStart sets and onStop resets; false
        // without a controller.
        return this.dialogHelper != null ? this.dialogHelper.isPaused() : false;
    }

    @Override
    public void hideDialogs() {
        // Does nothing when the controller is gone.
        if (this.dialogHelper != null) {
            this.dialogHelper.hideDialogs();
        }
    }

	@Override
	public final void closeDialog(int id) {
		// Dismisses by id through the controller; a call after onDestroy is ignored.
		if (dialogHelper != null) {
			dialogHelper.dismissDialog(id);
		}
	}
}
