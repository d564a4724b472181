package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomAlertDialogTest {
    @Test
    public void progressDialogShowsMessageAndProgress() {
        CustomAlertDialog dialog = new CustomAlertDialog(RuntimeEnvironment.getApplication());
        dialog.setMessage("loading");
        ProgressBar bar = dialogView(dialog).findViewById(R.id.progressBar1);
        assertTrue(bar.isIndeterminate());

        dialog.setMaxValue(10);
        dialog.setProgressValue(5);
        assertEquals("loading", ((TextView) dialogView(dialog).findViewById(R.id.comment)).getText().toString());
        assertFalse(bar.isIndeterminate());
        assertEquals(10, bar.getMax());
        assertEquals(5, bar.getProgress());
    }

    private static android.view.View dialogView(CustomAlertDialog dialog) {
        try {
            java.lang.reflect.Field field = CustomAlertDialog.class.getDeclaredField("contentView");
            field.setAccessible(true);
            return (android.view.View) field.get(dialog);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
