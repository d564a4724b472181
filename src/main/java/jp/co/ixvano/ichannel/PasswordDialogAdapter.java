/*
 * Builds Android dialogs from integer type codes. createDialog rounds the code down to its
 * thousands (2000 error, 3000 confirm, 4000 progress, 5000 password) and passes it to the matching
 * builder. Each builder picks resource strings for the exact code and delegates to DialogFactory2,
 * passing the one listener into every callback slot. Unknown codes produce null, and any dialog
 * that is built cannot be cancelled by touching outside it.
 */
package jp.co.ixvano.ichannel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

public class PasswordDialogAdapter extends DialogFactory {

    /** Dialog ID リスト */
    /* エラー系 */
    public static final int ERR_START_CAPACITY = 2101;
    /**
     * The four password error codes share the Wi-Fi password title in buildErrorDialog. The other
     * error codes use the confirm title.
     */
    public static final int ERR_PASSWORD_MISMATCH = 2202;
    public static final int ERR_PASSWORD_COUNT = 2201;
    public static final int ERR_PASSWORD_CHARS = 2203;
    public static final int ERR_PASSWORD_MEMORY = 2204;

    /**
     * Falls in the 5000 family. It is the only password code that shows the re-input message
     * instead of the input message.
     */
    public static final int PASSWORD_REINPUT_ALT = 5103;

    /* エラー系 */
    public static final int ERR_VIDEO = 2301;
    public static final int ERR_BLACKLIST = 2302;
    public static final int ERR_AUTH = 2303;
    public static final int ERR_NETWORK = 2304;
    public static final int ERR_AUTH_CHANGE= 2305;

    /* 確認系 */
    public static final int CONFIRM_IDSET = 3101;
    public static final int CONFIRM_VERSIONUP = 3102;

    /* プログレス系 */
    public static final int PROGRESS_GET = 4101;
    public static final int PROGRESS_GET_CANCELABLE = 4102;

    /* パスワード系 */
    public static final int PASSWORD_INPUT_SAVED = 5101;
    public static final int PASSWORD_REINPUT = 5102;


    /**
     * Always holds an Activity after construction, because the constructor rejects anything else.
     */
    private Context context = null;

    public PasswordDialogAdapter(Context context) {
        // The instanceof test is false for null as well, so a null context is also rejected with
        // IllegalArgumentException.
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException();
        }
        this.context = context;
    }
    /**
     * Truncates a code to its thousands, for example 2203 to 2000 and 5103 to 5000. Any value
     * below 1000, including negative ones, returns 1000, which matches no family in createDialog
     * and so yields null.
     */
    private static int roundToThousands(int num) {
        int ret = 0;
        if (1000 <= num) {
            try {
                ret = num / 1000 * 1000;
            } catch (IgnoredException e) {
            }
        } else {
            ret = 1000;
        }

        return ret;
    }
    @Override
    public Dialog createDialog(int dialogId, int dialogType, Bundle initParams, DialogListener listener) {
        Dialog ret = null;
        try {
            // Codes whose family is not one of the four cases leave ret null.
            if (context != null) {
                // 千の位でダイアログの種別を判定する
                switch (roundToThousands(dialogType)) {
                case 2000:
                    ret = buildErrorDialog(dialogId, dialogType, initParams, listener);
                    break;
                case 3000:
                    ret = buildConfirmDialog(dialogId, dialogType, initParams, listener);
                    break;
                case 4000:
                    ret = buildProgressDialog(dialogId, dialogType, initParams, listener);
                    break;
                case 5000:
                    ret = buildPasswordDialog(dialogId, dialogType, initParams, listener);
                    break;
                }
            }
            if (ret != null) {
                // Applied here, once for all families, rather than in each builder.
                ret.setCanceledOnTouchOutside(false);
            }
        } catch (IgnoredException e) {
        }

        return ret;
    }

    private final AlertDialog buildConfirmDialog(int dialogId, int dialogType, Bundle initParams, DialogListener listener) {
        AlertDialog ret = null;
        try {
            Context context = this.context;
            String title, message, posiLabel, negaLabel;
            // Both confirmations use the same title and OK/Cancel labels and differ only in the
            // message. The listener fills every callback slot, so it receives both button presses.
            switch (dialogType) {
            case CONFIRM_IDSET:
                title = context.getString(R.string.dialog_title_confirm);
                message = context.getString(R.string.common_id_auth_idset_confirm);
                posiLabel = context.getString(R.string.dialog_btn_ok);
                negaLabel = context.getString(R.string.dialog_btn_cancel);
                ret = DialogFactory2.createTwoButtonDialog(context, title, message, posiLabel, listener, negaLabel, listener,
                listener, listener, listener);
                break;
            case CONFIRM_VERSIONUP:
                title = context.getString(R.string.dialog_title_confirm);
                message = context.getString(R.string.common_id_versionup_confirm);
                posiLabel = context.getString(R.string.dialog_btn_ok);
                negaLabel = context.getString(R.string.dialog_btn_cancel);
                ret = DialogFactory2.createTwoButtonDialog(context, title, message, posiLabel, listener, negaLabel, listener,
                listener, listener, listener);
                break;
            default:
                // Any other 3000-range code yields no dialog.
                ret = null;
                break;
            }
        } catch (IgnoredException e) {
        }

        return ret;
    }
    private final AlertDialog buildErrorDialog(int dialogId, int dialogType, Bundle initParams, DialogListener listener) {
        AlertDialog ret = null;
        try {
            Context context = this.context;
            String title, message, posiLabel;
            // Every error dialog has one OK button. There is no default case, so a 2000-range code
            // not listed here returns null.
            switch (dialogType) {
            case ERR_START_CAPACITY:
                title = context.getString(R.string.dialog_title_confirm);
                message = context.getString(R.string.dialog_msg_err_start_capacity);
                posiLabel = context.getString(R.string.dialog_btn_ok);
                ret = DialogFactory2.createPositiveAlertDialogSafe(context, title, message, posiLabel, listener, listener, listener,
                listener);
                break;
            case ERR_PASSWORD_MISMATCH:
                title = context.getString(R.string.dialog_msg_wifi_op_password_title);
                message = context.getString(R.string.dialog_msg_err_wifi_password_regist_match);
                posiLabel = context.getString(R.string.dialog_btn_ok);
                ret = DialogFactory2.createPositiveAlertDialogSafe(context, title, message, posiLabel, listener, listener, listener,
                listener);
                break;
            case ERR_PASSWORD_COUNT:
                title = context.getString(R.string.dialog_msg_wifi_op_password_title);
                message = context.getString(R.string.dialog_msg_err_wifi_password_regist_count);
                posiLabel = context.getString(R.string.dialog_btn_ok);
                ret = DialogFactory2.createPositiveAlertDialogSafe(context, title, message, posiLabel, listener, listener, listener,
                listener);
                break;
            case ERR_PASSWORD_CHARS:
                title = context.getString(R.string.dialog_msg_wifi_op_password_title);
                message = context.getString(R.string.dialog_msg_err_wifi_password_regist_caracter);
                posiLabel = context.getString(R.string.dialog_btn_ok);
                ret = DialogFactory2.createPositiveAlertDialogSafe(context, title, message, posiLabel, listener, listener, listener,
                listener);
                break;
            case ERR_PASSWORD_MEMORY:
                title = context.getString(R.string.dialog_msg_wifi_op_password_title);
                message = context.getString(R.string.dialog_msg_err_wifi_password_regist_memory);
                posiLabel = context.getString(R.string.dialog_btn_ok);
                ret = DialogFactory2.createPositiveAlertDialogSafe(context, title, message, posiLabel, listener, listener, listener,
                listener);
                break;
            case ERR_VIDEO:
                title = context.getString(R.string.dialog_title_confirm);
                message = context.getString(R.string.dialog_msg_video_error);
                posiLabel = context.getString(R.string.dialog_btn_ok);
                ret = DialogFactory2.createPositiveAlertDialogSafe(context, title, message, posiLabel, listener, listener, listener,
                listener);
                break;
            case ERR_BLACKLIST:
                title = context.getString(R.string.dialog_title_confirm);
                message = context.getString(R.string.common_id_blacklist);
                posiLabel = context.getString(R.string.dialog_btn_ok);
                ret = DialogFactory2.createPositiveAlertDialogSafe(context, title, message, posiLabel, listener, listener, listener,
                listener);
                break;
            case ERR_AUTH:
                title = context.getString(R.string.dialog_title_confirm);
                message = context.getString(R.string.common_id_auth_error);
                posiLabel = context.getString(R.string.dialog_btn_ok);
                ret = DialogFactory2.createPositiveAlertDialogSafe(context, title, message, posiLabel, listener, listener, listener,
                listener);
                break;
            case ERR_NETWORK:
                title = context.getString(R.string.dialog_title_confirm);
                message = context.getString(R.string.common_id_network_error);
                posiLabel = context.getString(R.string.dialog_btn_ok);
                ret = DialogFactory2.createPositiveAlertDialogSafe(context, title, message, posiLabel, listener, listener, listener,
                listener);
                break;
            case ERR_AUTH_CHANGE:
                title = context.getString(R.string.dialog_title_confirm);
                message = context.getString(R.string.common_id_auth_chenge);
                posiLabel = context.getString(R.string.dialog_btn_ok);
                ret = DialogFactory2.createPositiveAlertDialogSafe(context, title, message, posiLabel, listener, listener, listener,
                listener);
                break;            }
        } catch (IgnoredException e) {
        }

        return ret;
    }

    private final ProgressDialog buildProgressDialog(int dialogId, int dialogType, Bundle initParams, DialogListener listener) {
        ProgressDialog ret = null;
        try {
            Context context = this.context;
            String message;
            boolean cancelable = false;
            int  style = 0;
            // The first switch picks the message, style and cancel flag. The second builds a
            // dialog only when style is 100, so an unknown code ends as null.
            switch (dialogType) {
            case PROGRESS_GET:
                message = context.getString(R.string.dialog_msg_progress_get);
                style = 100;
                cancelable = false;
                break;
            case PROGRESS_GET_CANCELABLE:
                message = context.getString(R.string.dialog_msg_progress_get);
                style = 100;
                // The only difference from PROGRESS_GET: this one may be cancelled.
                cancelable = true;
                break;
            default:
                message = null;
                style = 0;
                cancelable = false;
                break;
            }

            switch (style) {
            case 100:
                // Passes null as the title, so only the message is shown.
                ret = DialogFactory2.createSpinnerProgressDialogSafe(context, null, message, cancelable,
                listener, listener, listener);
                break;
            default:
                ret = null;
                break;
            }
        } catch (IgnoredException e) {
        }

        return ret;
    }

    private final Dialog buildPasswordDialog(int dialogId, int dialogType, Bundle initParams, DialogListener listener) {
        // Unlike the other builders there is no try here. An IgnoredException thrown here is
        // caught in createDialog, which then returns null.
        Dialog ret = null;
        Context context = this.context;
        switch (dialogType) {
        case PASSWORD_REINPUT_ALT:
        case PASSWORD_REINPUT:
        case PASSWORD_INPUT_SAVED:
            String title = context.getString(R.string.dialog_msg_wifi_op_password_title);
            // PASSWORD_INPUT_SAVED and PASSWORD_REINPUT show the input message, and
            // PASSWORD_REINPUT_ALT shows the re-input message.
            String message = (dialogType == PASSWORD_INPUT_SAVED ||
                        dialogType == PASSWORD_REINPUT ? context
                        .getString(R.string.dialog_msg_wifi_password_input) : context
                        .getString(R.string.dialog_msg_wifi_password_re_input));
            final EditText passwordText = new EditText(this.context);
            // A fixed id lets the entered text be found by that id.
            passwordText.setId(R.id.view_dialog_edittext);
            String okLabel = context.getString(R.string.dialog_btn_ok);
            String cancelLabel = context.getString(R.string.dialog_btn_cancel);
            // The password variation sets the input type. The transformation method set below is
            // what masks the characters on screen.
            passwordText.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);


            // 上限２０文字まで
            InputFilter[] filters = new InputFilter[1]; //フィルターの配列を用意
            filters[0] = new InputFilter.LengthFilter(WifiPasswordActivity.MAX_LENGTH); //上限20設定
            passwordText.setFilters(filters);

            // Only PASSWORD_INPUT_SAVED is pre-filled from the cache. A null result leaves the
            // field empty.
            if (dialogType == PASSWORD_INPUT_SAVED) {
                // キャッシュ取得
                BlobCache cache = new BlobCache(context);
                String password = cache.load();

                if (password != null) {
                    passwordText.setText(password, TextView.BufferType.EDITABLE);
                }
            }
            // Must come after the optional setText. Otherwise the length would be 0 and the cursor
            // would stay at the start of a pre-filled password.
            passwordText.setSelection(passwordText.getText().toString().length());// カーソル位置を終端にする。
            passwordText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            // Keeps the typed text across the view's saved and restored instance state.
            passwordText.setFreezesText(true);
            ret = DialogFactory2.createEditTextDialogSafe(context, title, message, passwordText, okLabel,
                        listener, cancelLabel, listener, listener, listener, listener);
        }

        // Codes in the 5000 range other than the three cases above return null.
        return ret;
    }


}
