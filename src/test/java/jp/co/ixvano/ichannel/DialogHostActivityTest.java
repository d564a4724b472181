/*
 * Builds WifiPasswordActivity2 screens and checks that dialogs from PasswordDialogAdapter route
 * their buttons to the screen, which then finishes. It also checks that ActivityHelper can lay a
 * bitmap splash over the window and remove it after fading. Each button press is followed by
 * idling the main looper, so posted work runs before the assertions.
 */
package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.InputFilter;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The dialog host under the Wi-Fi screens, with the Wi-Fi password dialogs of
 * PasswordDialogAdapter built straight from the factory (through the DialogController, whose
 * bundle keys are hidden empty strings, every dialog type reads as 1); and the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogHostActivityTest {
    /**
     * Each call builds a new, fully set-up activity, so a check after a finishing press starts
     * from a screen that is not finishing.
     */
    private static WifiPasswordActivity2 screen() {
        return Robolectric.buildActivity(WifiPasswordActivity2.class).setup().get();
    }

    /**
     * The dialog is shown first because AlertDialog.getButton returns null until then. The main
     * looper is idled afterwards so work posted by the click runs before the caller asserts.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.show();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialogButtonsReachTheScreensHooks() {
        WifiPasswordActivity2 screen = screen();
        PasswordDialogAdapter factory = new PasswordDialogAdapter(screen);
        // Type 1 with PASSWORD_REINPUT gives the password input dialog, whose edit field's first
        // filter caps input at 20 characters.
        AlertDialog input = (AlertDialog) factory.createDialog(1, PasswordDialogAdapter.PASSWORD_REINPUT, null, screen);
        // Shown before findViewById, because the dialog's views exist only once it has been
        // created.
        input.show();
        EditText field = input.findViewById(R.id.view_dialog_edittext);
        assertEquals(20, ((InputFilter.LengthFilter) field.getFilters()[0]).getMax());
        assertFalse(screen.isFinishing());
        press(input, DialogInterface.BUTTON_POSITIVE); // onPositiveClick: the trampoline closes
        assertTrue(screen.isFinishing());

        screen = screen();
        // Type 3, a confirmation, answered with the negative button also finishes the screen.
        press((AlertDialog) factory.createDialog(3, PasswordDialogAdapter.CONFIRM_IDSET, null, screen),
                DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());

        // Type 2 builds an error dialog whose message is the registration-count error string.
        AlertDialog error = (AlertDialog) factory.createDialog(2, PasswordDialogAdapter.ERR_PASSWORD_COUNT, null, screen);
        assertEquals(screen.getString(R.string.dialog_msg_err_wifi_password_regist_count),
                shadowOf(error).getMessage().toString());
        assertNull(factory.createDialog(4, 1, null, screen)); // no such dialog type
    }

    @Test
    public void splashShowsAndFadesOut() {
        // getActivityFrom gives back the activity the helper wraps, so the splash can be found in
        // that screen's window.
        ActivityHelper helper = new ActivityHelper(screen());
        WifiPasswordActivity2 screen = (WifiPasswordActivity2) ActivityHelper.getActivityFrom(helper);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertTrue(helper.showSplash(bitmap));
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // The splash is the decor view's last child, so it lies above the content.
        ImageView splash = (ImageView) decor.getChildAt(decor.getChildCount() - 1);
        assertSame(bitmap, ((BitmapDrawable) splash.getDrawable()).getBitmap());
        assertTrue(helper.fadeOutSplash());
        // Four seconds of looper time lets the fade finish and the view be removed, leaving it
        // without a parent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(splash.getParent());
    }
}
