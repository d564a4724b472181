/*
 * Walks WifiPasswordActivity through its dialogs by pressing OK with given input and reading which
 * dialog id is shown next. It then checks that WifiPasswordActivity2 starts that screen for a
 * result and, on RESULT_OK, shows a toast and finishes. Going by the assertions, id 1 is input, 2
 * is re-input, 3 is the length error and 4 is the mismatch error.
 */
package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WifiPasswordActivityTest {
    /**
     * Presses OK on dialog {@code state} and returns the dialog the activity asks for next. The
     * controller builds no dialog here (its bundle keys are hidden, empty strings, and Robolectric's
     * showDialog does not hand the bundle on), so the dialog comes from the activity's own factory
     * and the press goes through the activity's hook, as the controller would route it.
     */
    private static int ok(WifiPasswordActivity activity, int state, int type, String input) {
        // The dialog is shown before onPrepareDialog so that findViewById below can reach its edit
        // text.
        Dialog dialog = activity.createDialogFactory().createDialog(state, type, null, activity);
        dialog.show();
        activity.onPrepareDialog(state, dialog, null);
        if (input != null) {
            ((EditText) dialog.findViewById(R.id.view_dialog_edittext)).setText(input);
        }
        activity.onPositiveClick(state, dialog);
        dialog.dismiss();
        // Runs whatever the press posted to the main looper before the next dialog id is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getLastShownDialogId();
    }

    @Test
    public void tooShortValidMismatchAndEmpty() {
        WifiPasswordActivity activity = Robolectric.buildActivity(WifiPasswordActivity.class).setup().get();
        assertEquals(1, (int) shadowOf(activity).getLastShownDialogId()); // the input dialog
        // The 7-character "abc1234" is turned away with dialog 3, while the 8-character "abcd1234"
        // below goes on to re-input.
        assertEquals(3, ok(activity, 1, PasswordDialogAdapter.PASSWORD_INPUT_SAVED, "abc1234")); // 7 characters
        assertEquals(1, ok(activity, 3, PasswordDialogAdapter.ERR_PASSWORD_COUNT, null));
        assertEquals(2, ok(activity, 1, PasswordDialogAdapter.PASSWORD_REINPUT, "abcd1234"));    // valid: re-input
        // The re-entered value differs only in its last character, which is enough to give the
        // mismatch error.
        assertEquals(4, ok(activity, 2, PasswordDialogAdapter.PASSWORD_REINPUT_ALT, "abcd1235")); // mismatch
        // A mismatch leads back to input; the activity keeps running.
        assertFalse(activity.isFinishing());
        assertEquals(1, ok(activity, 4, PasswordDialogAdapter.ERR_PASSWORD_MISMATCH, null));
        ok(activity, 1, PasswordDialogAdapter.PASSWORD_REINPUT, "");                             // empty: delete
        // The activity reports deletion through its result code, not through a dialog id.
        assertEquals(WifiPasswordActivity.ACTION_DELETE, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // nothing was stored, so there was nothing to delete
        assertEquals(activity.getString(R.string.dialog_msg_wifi_password_no_set_toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trampolineStartsThePasswordScreenAndToastsWhenSaved() {
        WifiPasswordActivity2 activity = Robolectric.buildActivity(WifiPasswordActivity2.class).setup().get();
        // The same intent must be passed back to receiveResult so that the result matches this
        // request.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WifiPasswordActivity.class.getName(), started.getComponent().getClassName());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(activity.getString(R.string.dialog_msg_wifi_password_regist), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
