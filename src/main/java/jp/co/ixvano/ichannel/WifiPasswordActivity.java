/*
 * Runs a chain of dialogs for entering, confirming and storing a password in BlobCache, then
 * finishes with a result code. Each dialog opens through openDialog with a state number and
 * message id, and positive clicks route by state. State 1 is entry, handled by savePassword; state
 * 2 is confirmation, handled by confirmPassword; states 3 to 5 reopen entry; 6 and others finish.
 * An entry that passes the length and pattern checks is held in savedPassword until confirmed and
 * is carried across recreation in the instance-state bundle. Negative clicks and cancels finish
 * with 0.
 */
package jp.co.ixvano.ichannel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

import org.apache.cordova.App;

public class WifiPasswordActivity extends BaseDialogActivity {
    /**
     * Holds the dialog through a WeakReference so the listener does not keep it reachable; once it
     * is collected, focus changes do nothing.
     */
    private static class SoftInputFocusListener implements View.OnFocusChangeListener {
        private WeakReference < AlertDialog > dialogRef;

        public SoftInputFocusListener(AlertDialog alertDialog) {
            this.dialogRef = new WeakReference<>(alertDialog);
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                AlertDialog alertDialog = (AlertDialog) this.dialogRef.get();
                if (alertDialog != null) {
                    alertDialog.getWindow().setSoftInputMode(5);
                }
            }
        }
    }

    private static class ValidationException extends Exception {
        private static final long serialVersionUID = 1;
    }

    public static final int ACTION_DELETE = 7;
    public static final int ACTION_ERROR = -1;
    public static final int ACTION_SAVE = 1;
    private static String decodedTag;
    /**
     * Bundle key under which savedPassword is saved and restored.
     */
    private static String SAVED_PASSWORD_KEY;

    static {
        try {
            decodedTag = new String(App.substring("", 3));
            SAVED_PASSWORD_KEY = new String(StringDecoder.insert(855, ""));
        } catch (DialogGuardException e) {
        }
    }
    /**
     * Inclusive length bounds: 8 to 20 characters pass, while 7 or 21 lead to an error dialog.
     */
    public static final int MIN_LENGTH = 8;

    public static final int MAX_LENGTH = 20;

    public static final int RESULT_CANCELED_CODE = 0;

    public static final int RESULT_OK_CODE = 0;

    private Pattern passwordPattern = Pattern.compile(StringDecoder.insert(81, ""));
    /**
     * Candidate from the entry step awaiting confirmation; null until an entry passes
     * savePassword's checks.
     */
    private String savedPassword = null;
    private EditText passwordField = null;

    /**
     * Opens the dialog for the given state and message; a false result from openDialog becomes
     * ValidationException, which callers turn into finishing.
     */
    private final void showError(int state, int errorMessageID) throws ValidationException {
        try {
            if (!openDialog(state, errorMessageID)) {
                throw new ValidationException();
            }
        } catch (DialogGuardException e) {
        }
    }

    /**
     * Checks the confirmation entry. A length outside the bounds or a mismatch with savedPassword
     * reopens error state 4.
     */
    private final void confirmPassword(String str) throws ValidationException {
        int length = str.length();
        if (length < MIN_LENGTH || MAX_LENGTH < length) {
            showError(4, 2202);
        } else if (str.equals(this.savedPassword)) {
            // Only a match reaches storage; a successful save finishes with ACTION_ERROR (-1), and
            // a failed save opens state 6, whose positive click finishes with 0.
            if (new BlobCache(this).save(str)) {
                finishWithResult(ACTION_ERROR);
            } else {
                showError(6, 2204);
            }
        } else {
            showError(4, 2202);
        }
    }

    private final void finishWithResult(int result) {
        try {
            setResult(result);
            finish();
        } catch (DialogGuardException e) {
        }
    }

    /**
     * The field is set by onDialogPrepared for dialogs 1 and 2; without it, ValidationException
     * makes the click handler finish with 0.
     */
    private final String readInput() throws ValidationException {
        try {
            if (this.passwordField != null) {
                return this.passwordField.getText().toString();
            }
            throw new ValidationException();
        } catch (DialogGuardException e) {
            return null;
        }
    }

    private final void savePassword(String str) throws ValidationException {
        try {
            BlobCache blobCache = new BlobCache(this);
            String load = blobCache.load();
            // Re-entering the value already stored finishes at once with ACTION_ERROR (-1) without
            // saving again.
            if (str.equals(load)) {
                finishWithResult(ACTION_ERROR);
                return;
            }
            int length = str.length();
            // Empty input means delete: it clears an existing stored value, picks the toast to
            // match, and finishes with ACTION_DELETE (7).
            if (length == 0) {
                int i = R.string.dialog_msg_wifi_password_no_set_toast;
                if (load != null) {
                    blobCache.clear();
                    i = R.string.dialog_msg_wifi_password_delete_toast;
                }
                Toast.makeText(this, i, 1).show();
                finishWithResult(ACTION_DELETE);
            } else if (length < MIN_LENGTH || MAX_LENGTH < length) {
                showError(3, 2201);
            } else if (this.passwordPattern.matcher(str).find()) {
                this.savedPassword = str;
                showError(2, 5103);
            } else {
                showError(5, 2203);
            }
        } catch (DialogGuardException e) {
        }
    }

    @Override
    public void onPositiveClick(int state, DialogInterface dialog) {
        super.onPositiveClick(state, dialog);
        closeDialog(state);
        // States 1 and 2 read the field and validate it, and a failure at any point finishes with
        // 0.
        switch (state) {
            case 1:
            case 2:
                try {
                    String readInput = readInput();
                    if (state == 1) {
                        savePassword(readInput);
                        return;
                    } else {
                        confirmPassword(readInput);
                        return;
                    }
                } catch (ValidationException e) {
                    finishWithResult(0);
                    return;
                }
            case 3:
            case 4:
            case 5:
                try {
                    // Error dialogs 3 to 5 lead back to the entry dialog with message 5102.
                    showError(ACTION_SAVE, 5102);
                    return;
                } catch (ValidationException e2) {
                    finishWithResult(0);
                    return;
                }
            case 6:
                finishWithResult(0);
                return;
            default:
                finishWithResult(0);
                return;
        }
    }

    @Override
    public void onNegativeClick(int state, DialogInterface dialog) {
        try {
            super.onNegativeClick(state, dialog);
            closeDialog(state);
            finishWithResult(0);
        } catch (DialogGuardException e) {
        }
    }

    @Override
    public void onDialogCancelled(int state, DialogInterface dialog) {
        try {
            super.onDialogCancelled(state, dialog);
            closeDialog(state);
            finishWithResult(0);
        } catch (DialogGuardException e) {
        }
    }

    @Override
    public DialogFactory createDialogFactory() {
        try {
            PasswordDialogAdapter dialogAdapter = new PasswordDialogAdapter(this);
            return dialogAdapter;
        } catch (DialogGuardException e) {
            return null;
        }
    }

    @Override
    public void superOnSaveInstanceState(Bundle outBundle) {
        try {
            super.superOnSaveInstanceState(outBundle);
            // Saved so a pending confirmation survives recreation.
            outBundle.putString(SAVED_PASSWORD_KEY, this.savedPassword);
        } catch (DialogGuardException e) {
        }
    }

    @Override
    public void superOnCreate(Bundle savedInstanceState) {
        super.superOnCreate(savedInstanceState);
        // Only a fresh start opens the entry dialog, and finishes with 1 if it cannot open; on
        // recreation only the pending candidate is restored here.
        if (savedInstanceState == null) {
            try {
                showError(1, 5101);
                return;
            } catch (ValidationException e) {
                finishWithResult(1);
                return;
            }
        }
        this.savedPassword = savedInstanceState.getString(SAVED_PASSWORD_KEY);
    }

    @Override
    public void onDialogPrepared(int dialogID, int param1, Dialog dialog) {
        // Dialogs 1 and 2 hold the text field, and without it the activity finishes with 0.
        if (dialogID == 1 || dialogID == 2) {
            this.passwordField = (EditText) dialog.findViewById(R.id.view_dialog_edittext);
            if (this.passwordField != null) {
                this.passwordField.setOnFocusChangeListener(new SoftInputFocusListener((AlertDialog) dialog));
            } else {
                finishWithResult(0);
            }
        }
        super.onDialogPrepared(dialogID, param1, dialog);
    }

    @Override
    public void superOnRestoreInstanceState(Bundle savedState) {
        try {
            super.superOnRestoreInstanceState(savedState);
            this.savedPassword = savedState.getString(SAVED_PASSWORD_KEY);
        } catch (DialogGuardException e) {
        }
    }
}
