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
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The dialog host the Wi-Fi and debug screens stand on (their BaseDialogActivity casts the
 * Application to ExceptionHandlingApplication, which cannot be initialised here), with the
 * Wi-Fi password dialogs of PasswordDialogAdapter. The dialogs are built straight from the
 * factory: the DialogController's bundle keys are hidden (empty) strings, so through it every
 * dialog type reads as 1 and nothing is built.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogHostActivityTest {
    public static class Host extends DialogHostActivity {
        final List<String> clicks = new ArrayList<>();

        @Override
        public DialogFactory createDialogFactory() {
            return new PasswordDialogAdapter(this);
        }

        @Override
        public void onPositiveClick(int id, DialogInterface dialog) {
            clicks.add("positive " + id);
        }

        @Override
        public void onNegativeClick(int id, DialogInterface dialog) {
            clicks.add("negative " + id);
        }
    }

    @Test
    public void wifiPasswordDialogsRouteTheirButtonsToTheHost() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PasswordDialogAdapter factory = new PasswordDialogAdapter(host);
        AlertDialog input = (AlertDialog) factory.createDialog(1, PasswordDialogAdapter.PASSWORD_REINPUT, null, host);
        input.show();
        EditText field = input.findViewById(R.id.view_dialog_edittext);
        assertEquals(20, ((InputFilter.LengthFilter) field.getFilters()[0]).getMax());
        input.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(input.isShowing());

        AlertDialog error = (AlertDialog) factory.createDialog(2, PasswordDialogAdapter.ERR_PASSWORD_COUNT, null, host);
        assertEquals(host.getString(R.string.dialog_msg_err_wifi_password_regist_count),
                shadowOf(error).getMessage().toString());
        AlertDialog confirm = (AlertDialog) factory.createDialog(3, PasswordDialogAdapter.CONFIRM_IDSET, null, host);
        confirm.show();
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // dialogs the controller did not open report the id -1
        assertEquals(List.of("positive -1", "negative -1"), host.clicks);
        assertNull(factory.createDialog(4, 1, null, host)); // no such dialog type
    }

    @Test
    public void splashShowsAndFadesOut() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ActivityHelper helper = new ActivityHelper(host);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertTrue(helper.showSplash(bitmap));
        ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
        ImageView splash = (ImageView) decor.getChildAt(decor.getChildCount() - 1);
        assertSame(bitmap, ((BitmapDrawable) splash.getDrawable()).getBitmap());
        assertTrue(helper.fadeOutSplash());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(splash.getParent());
    }
}
