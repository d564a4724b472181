/*
 * Trampoline activity that starts WifiPasswordActivity for a result under request code 1 and
 * finishes itself once that result arrives. It shows a registration toast only for result -1,
 * which is Activity.RESULT_OK. Its dialog callbacks also call the base class and then finish.
 */
package jp.co.ixvano.ichannel;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class WifiPasswordActivity2 extends BaseDialogActivity {
    private static final String decodedText = new String(StringDecoder.insert(-123, ""));

    @Override
    public void superOnCreate(Bundle savedInstanceState) {
        super.superOnCreate(savedInstanceState);
        Intent wifiIntent = new Intent(this, WifiPasswordActivity.class);
        try {
            // If the launch throws, the activity finishes at once instead of waiting for a result.
            startActivityForResult(wifiIntent, 1);
        } catch (Exception ex) {
            finish();
        }
    }

    @Override
    public void superOnActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // Results for other request codes are ignored and leave the activity open.
            if (requestCode == 1) {
                switch (resultCode) {
                    case 0:
                        finish();
                        return;
                    case 1:
                        finish();
                        return;
                    case WifiPasswordActivity.ACTION_DELETE:
                        finish();
                        return;
                    // Duration 1 is Toast.LENGTH_LONG, and the application context means the toast
                    // is not tied to this finishing activity.
                    case -1:
                        Toast.makeText(getApplicationContext(), R.string.dialog_msg_wifi_password_regist, 1).show();
                        finish();
                        return;
                    default:
                        finish();
                        return;
                }
            }
        } catch (ActivityStepError e) {
        }
    }

    @Override
    public void onDialogCancelled(int identifier, DialogInterface dialog) {
        try {
            super.onDialogCancelled(identifier, dialog);
            finish();
        } catch (ActivityStepError e) {
        }
    }

    @Override
    public void onPositiveClick(int positiveRes, DialogInterface dialog) {
        try {
            super.onPositiveClick(positiveRes, dialog);
            finish();
        } catch (ActivityStepError e) {
        }
    }

    @Override
    public void onNegativeClick(int negativeRes, DialogInterface dialog) {
        try {
            super.onNegativeClick(negativeRes, dialog);
            finish();
        } catch (ActivityStepError e) {
        }
    }
}
