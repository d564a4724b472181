/*
 * Builds ready-to-show Android dialogs from plain arguments: alert, item list, multi-choice,
 * single-choice, linked text, edit-text, date-picker, custom, and spinner or horizontal progress
 * dialogs. Most full builders fill an AlertDialog.Builder or a ProgressDialog, adding a title,
 * icon, list or button only when its argument is set, then attach the cancel, dismiss and key
 * listeners to the built dialog. The wrapper methods fix some arguments to null or zero, delegate
 * to a full builder, and return null in place of a DecodeException. No method shows a dialog, so
 * the caller must call show() on the result. No state is shared between calls.
 */
package jp.co.ixvano.ichannel;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.text.util.Linkify;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only static factories live here and nothing is kept between calls, so each call returns a new
 * dialog tied to the given context.
 */
public final class DialogFactory2 {
    /**
     * Builds a checkbox-list dialog with up to three buttons. The title, icon, list and each
     * button are optional, and each is added only when its argument is present. The cancel,
     * dismiss and key listeners go on the dialog after create(). Example: title "", iconId 0, a
     * null neutral name and two non-null button names give a dialog with no title, no icon, and
     * only positive and negative buttons.
     */
    public static AlertDialog createMultiChoiceDialog(
            Context context, String title, String[] listItems,
            boolean[] checkedItems, int iconId,
            String positiveItemName, OnClickListener positiveItemListener,
            String extraItemName, OnClickListener extraItemListener,
            String negativeItemName, OnClickListener negativeItemListener,
            OnMultiChoiceClickListener onMultiChoiceClickListener,
            OnCancelListener onCancelListener,
            OnDismissListener onDismissListener,
            OnKeyListener onKeyListener) throws DecodeException{

        AlertDialog.Builder builder = new AlertDialog.Builder (context);
        // A null or empty title is skipped, so no title area is added. createAlertDialog instead
        // always passes its title through.
        if (title != null && title.length() > 0) {
            builder.setTitle (title);
        }
        // A resource id of 0 never names a real resource, so 0 serves as "no icon" here and in
        // every other builder in this class.
        if (iconId != 0) {
            builder.setIcon (iconId);
        }
        // The list appears only when items, checked states and listener are all non-null. If any
        // one is null the dialog has no list at all. checkedItems needs at least as many entries
        // as listItems, because the framework writes each toggle back into this array.
        if (listItems != null && checkedItems != null && onMultiChoiceClickListener != null) {
            builder.setMultiChoiceItems (listItems, checkedItems, onMultiChoiceClickListener);
        }
        // A button is added whenever its label is non-null, even when its listener is null.
        // Pressing it then just closes the dialog.
        if (positiveItemName != null) {
            builder.setPositiveButton (positiveItemName, positiveItemListener);
        }
        if (extraItemName != null) {
            builder.setNeutralButton (extraItemName, extraItemListener);
        }
        if (negativeItemName != null) {
            builder.setNegativeButton (negativeItemName, negativeItemListener);
        }
        // The listeners below belong to the Dialog, not the Builder, so they can only be attached
        // once create() has returned the dialog.
        AlertDialog dialog = builder.create ();
        if (onCancelListener != null) {
            dialog.setOnCancelListener (onCancelListener);
        }
        if (onDismissListener != null) {
            dialog.setOnDismissListener (onDismissListener);
        }
        if (onKeyListener != null) {
            dialog.setOnKeyListener (onKeyListener);
        }
        return dialog;
    }
    
    /**
     * Multi-choice dialog with no icon and no neutral button, and only positive and negative
     * buttons. Returns null instead of passing a DecodeException on.
     */
    public static AlertDialog createMultiChoiceDialogSafe (Context context, String title, String[] listItems,
            boolean[] checkedItems, String positiveItemName, OnClickListener positiveItemListener,
            String negativeItemName, OnClickListener negativeItemListener,
            OnMultiChoiceClickListener onMultiChoiceClickListener, OnCancelListener onCancelListener,
            OnDismissListener onDismissListener, OnKeyListener onKeyListener) {
        AlertDialog dialog = null;
        try {
            dialog = createMultiChoiceDialog(context, title, listItems, checkedItems, 0,
                    positiveItemName, positiveItemListener, null, null,
                    negativeItemName, negativeItemListener,
                    onMultiChoiceClickListener, onCancelListener, onDismissListener, onKeyListener);
        } catch (DecodeException e) {
            // nop
        }
        return dialog;
    }

    /**
     * Same as createMultiChoiceDialogSafe but keeps the caller's icon id; 0 still means no icon.
     */
    public static AlertDialog createMultiChoiceDialogWithIconSafe (Context context, String title, String[] listItems,
            boolean[] checkedItems, int iconId, String positiveItemName, OnClickListener positiveItemListener,
            String negativeItemName, OnClickListener negativeItemListener,
            OnMultiChoiceClickListener onMultiChoiceClickListener, OnCancelListener onCancelListener,
            OnDismissListener onDismissListener, OnKeyListener onKeyListener) {
                AlertDialog dialog = null;
                try {
                    dialog = createMultiChoiceDialog(context, title, listItems, checkedItems, iconId,
                            positiveItemName, positiveItemListener, null, null,
                            negativeItemName, negativeItemListener,
                            onMultiChoiceClickListener, onCancelListener, onDismissListener, onKeyListener);
                } catch (DecodeException e) {
                    // nop
                }
                return dialog;
    }

    /**
     * Multi-choice dialog without an icon but with all three button slots, including the neutral
     * one. A null button name leaves that slot empty.
     */
    public static AlertDialog createMultiChoiceDialogWithButtonsSafe (Context context, String title, String[] listItems,
            boolean[] checkedItems, String positiveItemName, OnClickListener positiveItemListener,
            String extraItemName, OnClickListener extraItemListener,
            String negativeItemName, OnClickListener negativeItemListener,
            OnMultiChoiceClickListener onMultiChoiceClickListener, OnCancelListener onCancelListener,
            OnDismissListener onDismissListener, OnKeyListener onKeyListener) {
                AlertDialog dialog = null;
                try {
                    dialog = createMultiChoiceDialog(context, title, listItems, checkedItems, 0,
                            positiveItemName, positiveItemListener, extraItemName, extraItemListener,
                            negativeItemName, negativeItemListener,
                            onMultiChoiceClickListener, onCancelListener, onDismissListener, onKeyListener);
                } catch (DecodeException e) {
                    // nop
                }
                return dialog;
    }


    /**
     * Builds a plain tappable list dialog with optional title, icon and up to three buttons. It
     * follows the same optional-part rules and the same listener order as createMultiChoiceDialog.
     */
    public static AlertDialog createItemsDialog(Context context, String title, String[] listItems, int iconId, 
            String positiveItemName, OnClickListener positiveItemListener,
            String extraItemName, OnClickListener extraItemListener,
            String negativeItemName, OnClickListener negativeItemListener,
            OnClickListener onItemClickListener, OnCancelListener onCancelListener,
            OnDismissListener onDismissListener, OnKeyListener onKeyListener) throws DecodeException{

        AlertDialog.Builder builder = new AlertDialog.Builder (context);
        if (title != null && title.length() > 0) {
            builder.setTitle (title);
        }
        if (iconId != 0) {
            builder.setIcon (iconId);
        }
        // Whether the list is added depends only on the click listener, so listItems is passed
        // through as given. Tapping an item calls the listener with its index and then closes the
        // dialog.
        if (onItemClickListener != null) {
            builder.setItems (listItems, onItemClickListener);
        }
        if (positiveItemName != null) {
            builder.setPositiveButton (positiveItemName, positiveItemListener);
        }
        if (extraItemName != null) {
            builder.setNeutralButton (extraItemName, extraItemListener);
        }
        if (negativeItemName != null) {
            builder.setNegativeButton (negativeItemName, negativeItemListener);
        }
        AlertDialog dialog = builder.create ();
        if (onCancelListener != null) {
            dialog.setOnCancelListener (onCancelListener);
        }
        if (onDismissListener != null) {
            dialog.setOnDismissListener (onDismissListener);
        }
        if (onKeyListener != null) {
            dialog.setOnKeyListener (onKeyListener);
        }
        return dialog;
    }

    /**
     * List-only dialog: no icon and all six button arguments null, so the only way out is tapping
     * an item, or cancelling if the dialog is cancelable.
     */
    public static AlertDialog createItemsOnlyDialogSafe (Context context, String title, String[] listItems,
            OnClickListener onItemClickListener, OnCancelListener onCancelListener,
            OnDismissListener onDismissListener, OnKeyListener onKeyListener) {
                AlertDialog dialog = null;
                try {
                    dialog = createItemsDialog(context, title, listItems, 0,
                             null, null, null, null, null, null,
                             onItemClickListener, onCancelListener, onDismissListener, onKeyListener);
                } catch (DecodeException e) {
                    // nop
                }
                return dialog;
    }

    
    /**
     * List dialog with an icon and no buttons. Every other argument goes straight to
     * createItemsDialog.
     */
    public static AlertDialog createItemsDialogWithIconSafe (Context context, String title, String[] listItems,
            int iconId,
            OnClickListener onItemClickListener, OnCancelListener onCancelListener,
            OnDismissListener onDismissListener, OnKeyListener onKeyListener) {
                AlertDialog dialog = null;
                try {
                    dialog = createItemsDialog(context, title, listItems, iconId,
                             null, null, null, null, null, null,
                             onItemClickListener, onCancelListener, onDismissListener, onKeyListener);
                } catch (DecodeException e) {
                    // nop
                }
                return dialog;
    }

    /**
     * List dialog with only a negative button, which is placed in the third button slot of
     * createItemsDialog.
     */
    public static AlertDialog createItemsDialogSafe (Context context, String title, String[] listItems,
            String negativeItemName, OnClickListener negativeItemListener,
            OnClickListener onItemClickListener, OnCancelListener onCancelListener,
            OnDismissListener onDismissListener, OnKeyListener onKeyListener) {
                AlertDialog dialog = null;
                try {
                    dialog = createItemsDialog(context, title, listItems, 0,
                             null, null, null, null, negativeItemName, negativeItemListener,
                             onItemClickListener, onCancelListener, onDismissListener, onKeyListener);
                } catch (DecodeException e) {
                    // nop
                }
                return dialog;
    }

    /**
     * List dialog with all three buttons and no icon; the icon id is fixed at 0.
     */
    public static AlertDialog createItemsDialogWithButtonsSafe (Context context, String title, String[] listItems,
            String positiveItemName, OnClickListener positiveItemListener,
            String extraItemName, OnClickListener extraItemListener,
            String negativeItemName, OnClickListener negativeItemListener,
            OnClickListener onItemClickListener, OnCancelListener onCancelListener,
            OnDismissListener onDismissListener, OnKeyListener onKeyListener) {
                AlertDialog dialog = null;
                try {
                    dialog = createItemsDialog(context, title, listItems, 0,
                             positiveItemName, positiveItemListener, extraItemName, extraItemListener, 
                             negativeItemName, negativeItemListener,
                             onItemClickListener, onCancelListener, onDismissListener, onKeyListener);
                } catch (DecodeException e) {
                    // nop
                }
                return dialog;
    }

        
    /**
     * Builds a message dialog with at most a positive and a negative button. Unlike the list
     * builders, title and message are set unconditionally, so a null is handed to the builder as
     * is rather than skipped.
     */
    public static AlertDialog createAlertDialog(Context context, String title, String message, int iconId, 
            String positiveItemName, OnClickListener positiveItemListener,
            String negativeItemName, OnClickListener negativeItemListener,
            OnCancelListener onCancelListener, OnDismissListener onDismissListener,
            OnKeyListener onKeyListener) throws DecodeException{
            AlertDialog.Builder builder = new AlertDialog.Builder (context);
            builder.setTitle (title);
            builder.setMessage (message);        
            if (iconId != 0) {
                builder.setIcon (iconId);
            }
            if (positiveItemName != null) {
                builder.setPositiveButton (positiveItemName, positiveItemListener);
            }
            if (negativeItemName != null) {
                builder.setNegativeButton (negativeItemName, negativeItemListener);
            }
            AlertDialog dialog = builder.create ();
            if (onCancelListener != null) {
                dialog.setOnCancelListener(onCancelListener);
            }
            if (onDismissListener != null) {
                dialog.setOnDismissListener (onDismissListener);
            }
            if (onKeyListener != null) {
                dialog.setOnKeyListener (onKeyListener);
            }
            return dialog;
    }

    /**
     * Message dialog with a single positive button and the caller's icon; the negative name and
     * listener are fixed at null.
     */
    public static AlertDialog createAlertDialogSafe(Context context, String title, String message, int iconId, 
            String positiveItemName, OnClickListener positiveItemListener,
            OnCancelListener onCancelListener, OnDismissListener onDismissListener,
            OnKeyListener onKeyListener) {
        AlertDialog dialog = null;
        try {
            dialog = createAlertDialog(context, title, message, iconId,
                        positiveItemName, positiveItemListener, null, null, onCancelListener,
                        onDismissListener, onKeyListener);
        } catch (DecodeException e) {
            // nop
        }
        return dialog;
    }
    
    /**
     * Same as createAlertDialogSafe with icon 0. It calls that wrapper rather than the full
     * builder, so the result is null only when that wrapper returns null.
     */
    public static AlertDialog createPositiveAlertDialogSafe(Context context, String title, String message,
            String positiveItemName, OnClickListener positiveItemListener,
            OnCancelListener onCancelListener, OnDismissListener onDismissListener,
            OnKeyListener onKeyListener) {
        AlertDialog dialog = null;
        try {
            dialog = createAlertDialogSafe(context, title, message, 0,
                    positiveItemName, positiveItemListener, onCancelListener, onDismissListener, onKeyListener);
        } catch (DecodeException e) {
            // nop
        }
        return dialog;
    }
    
    /**
     * Message dialog with both positive and negative buttons and no icon. It has no Safe suffix,
     * but like the other wrappers it returns null in place of a DecodeException.
     */
    public static AlertDialog createTwoButtonDialog(Context context, String title, String message,
            String positiveItemName, OnClickListener positiveItemListener,
            String negativeItemName, OnClickListener negativeItemListener,
            OnCancelListener onCancelListener, OnDismissListener onDismissListener,
            OnKeyListener onKeyListener) {
                AlertDialog dialog = null;
                try {
                    dialog = createAlertDialog(context, title, message, 0,
                            positiveItemName, positiveItemListener,
                            negativeItemName, negativeItemListener,
                            onCancelListener, onDismissListener, onKeyListener);
                } catch (DecodeException e) {
                    // nop
                }
                return dialog;
     }
    
    /**
     * Builds a message dialog that can carry an extra block of text under the message, with web
     * addresses turned into tappable links. Buttons, icon and listeners follow the same rules as
     * createAlertDialog.
     */
    public static AlertDialog createTextViewDialog(Context context, String title, String message, String webText, int iconId, 
            String positiveItemName, OnClickListener positiveItemListener,
            String negativeItemName, OnClickListener negativeItemListener,
            OnCancelListener onCancelListener, OnDismissListener onDismissListener,
            OnKeyListener onKeyListener){
            AlertDialog.Builder builder = new AlertDialog.Builder (context);
            builder.setTitle (title);
            builder.setMessage (message);
            // The TextView is created only when webText is non-null. Otherwise the dialog has just
            // the message.
            if(webText != null){
                TextView textView = new TextView (context);
                // Setting the auto-link mask before setText makes the links get detected when the
                // text is set.
                textView.setAutoLinkMask(Linkify.WEB_URLS);
                textView.setText(webText);
                builder.setView(textView);
            }
            if(iconId != 0){
                builder.setIcon (iconId);            
            }
            if(positiveItemName != null){
                builder.setPositiveButton (positiveItemName, positiveItemListener);
            }
            if(negativeItemName != null){
                builder.setNegativeButton (negativeItemName, negativeItemListener);
            }
            AlertDialog dialog = builder.create ();
            if (onCancelListener != null) {
                dialog.setOnCancelListener(onCancelListener);
            }
            if (onDismissListener != null) {
                dialog.setOnDismissListener (onDismissListener);
            }
            if (onKeyListener != null) {
                dialog.setOnKeyListener (onKeyListener);
            }
            return dialog;
    }

    /**
     * Linked-text dialog with icon fixed at 0; every other argument goes straight to
     * createTextViewDialog.
     */
    public static AlertDialog createTextViewDialogSafe(Context context, String title, String message, String webText, 
            String positiveItemName, OnClickListener positiveItemListener,
            String negativeItemName, OnClickListener negativeItemListener,
            OnCancelListener onCancelListener, OnDismissListener onDismissListener,
            OnKeyListener onKeyListener){
            AlertDialog dialog = null;
            try {
                dialog = createTextViewDialog(context, title, message, webText, 0,
                        positiveItemName, positiveItemListener, negativeItemName, negativeItemListener, 
                        onCancelListener, onDismissListener, onKeyListener);
            } catch (DecodeException e) {
                // nop
            }
            return dialog;
    }

    /**
     * Builds a dialog that wraps a caller-supplied EditText, so the caller keeps the reference and
     * can read the typed text in a button listener. It returns null at once when edText is null,
     * and no builder is created in that case. A null message is skipped, while the title is always
     * set.
     */
    public static AlertDialog createEditTextDialog(Context context, String title, String message, int iconId, EditText edText, 
            String positiveItemName, OnClickListener positiveItemListener,
            String negativeItemName, OnClickListener negativeItemListener,
            OnCancelListener onCancelListener, OnDismissListener onDismissListener,
            OnKeyListener onKeyListener)  {
            AlertDialog dialog = null;
            if (edText == null) {
                return null;
            }
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder (context);
                builder.setTitle (title);
                if (message != null) {
                    builder.setMessage (message);
                }
    
                if (iconId != 0) {
                    builder.setIcon (iconId);
                }
                
                if (positiveItemName != null) {
                    builder.setPositiveButton (positiveItemName, positiveItemListener);
                }
                if (negativeItemName != null) {
                    builder.setNegativeButton (negativeItemName, negativeItemListener);
                }
                
                // The field fills the dialog's width and wraps its own height. setMargins takes
                // pixels, so each side gets 10 px regardless of screen density.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams (LinearLayout.LayoutParams.FILL_PARENT, 
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 0, 10, 0);
                // A fresh LinearLayout holds the field so that the margins set in params have a
                // parent layout to apply in.
                LinearLayout layout = new LinearLayout (context);
                // lets the edit text take focus when touched
                edText.setFocusableInTouchMode (true);
                
                // edText must not already be inside another view: addView throws
                // IllegalStateException for a child that has a parent. Passing the same EditText
                // to a second call without detaching it fails here.
                layout.addView (edText, params);
                builder.setView(layout);
                dialog = builder.create ();
                if (onCancelListener != null) {
                    dialog.setOnCancelListener(onCancelListener);
                }
                
                if (onDismissListener != null) {
                    dialog.setOnDismissListener(onDismissListener);
                }

                if (onKeyListener != null) {
                    dialog.setOnKeyListener(onKeyListener);
                }
            }catch(DecodeException e) {
                // On a DecodeException the half-built dialog is dropped, and the method returns
                // null, like the wrappers do.
                dialog = null;
            }
            return dialog;    
    }

    
    /**
     * Edit-text dialog with icon fixed at 0. It also returns null when edText is null, because
     * createEditTextDialog returns null in that case.
     */
    public static AlertDialog createEditTextDialogSafe(Context context, String title, String message, EditText edText, 
            String positiveItemName, OnClickListener positiveItemListener,
            String negativeItemName, OnClickListener negativeItemListener,
            OnCancelListener onCancelListener, OnDismissListener onDismissListener,
            OnKeyListener onKeyListener)  {
            AlertDialog dialog = null;
            try {
                dialog = createEditTextDialog(context, title, message, 0, edText,
                        positiveItemName, positiveItemListener, negativeItemName, negativeItemListener, 
                        onCancelListener, onDismissListener, onKeyListener);
            } catch (DecodeException e) {
                // nop
            }
            return dialog;    
    }
    
    /**
     * Builds a radio-button list dialog. It follows the same title, icon, button and listener
     * rules as createMultiChoiceDialog, but takes a single selected index instead of a
     * checked-state array.
     */
    public static AlertDialog createSingleChoiceDialog(Context context, String title, String[] listItems,
            int checkedItem, int iconId, String positiveItemName, OnClickListener positiveItemListener,
            String extraItemName, OnClickListener extraItemListener,
            String negativeItemName, OnClickListener negativeItemListener,
            OnClickListener onListItemClickListener,
            OnCancelListener onCancelListener, OnDismissListener onDismissListener,
            OnKeyListener onKeyListener) throws DecodeException{
        AlertDialog.Builder builder = new AlertDialog.Builder (context);
        if (title != null && title.length() > 0) {
            builder.setTitle (title);
        }
        if (iconId != 0) {
            builder.setIcon (iconId);
        }
        // The list is added only when both the items and the click listener are non-null;
        // otherwise the dialog has no list.
        if (listItems != null && onListItemClickListener != null) {
            // checkedItem is the index selected at start, and -1 selects none. Tapping a row calls
            // the listener with its index but leaves the dialog open, so closing is up to a button
            // or the listener.
            builder.setSingleChoiceItems (listItems, checkedItem, onListItemClickListener);
        }
        if (positiveItemName != null) {
            builder.setPositiveButton (positiveItemName, positiveItemListener);
        }
        if (extraItemName != null) {
            builder.setNeutralButton (extraItemName, extraItemListener);
        }
        if (negativeItemName != null) {
            builder.setNegativeButton (negativeItemName, negativeItemListener);
        }
        AlertDialog dialog = builder.create ();
        if (onCancelListener != null) {
            dialog.setOnCancelListener (onCancelListener);
        }
        if (onDismissListener != null) {
            dialog.setOnDismissListener (onDismissListener);
        }
        if (onKeyListener != null) {
            dialog.setOnKeyListener (onKeyListener);
        }
        return dialog;
    }

    /**
     * Single-choice dialog with only a negative button. Since picking a row does not close the
     * dialog, that button or a cancel is how it gets closed unless the row listener dismisses it.
     */
    public static AlertDialog createSingleChoiceDialogSafe(Context context, String title, String[] listItems,
            int checkedItem, int iconId,
            String negativeItemName, OnClickListener negativeItemListener,
            OnClickListener onListItemClickListener,
            OnCancelListener onCancelListener, OnDismissListener onDismissListener,
            OnKeyListener onKeyListener) {
                AlertDialog dialog = null;
                try {
                    dialog = createSingleChoiceDialog(context, title, listItems, checkedItem, iconId,
                             null, null, null, null, 
                             negativeItemName, negativeItemListener,
                             onListItemClickListener, onCancelListener, onDismissListener, onKeyListener);
                } catch (DecodeException e) {
                    // nop
                }
                return dialog;
    }

    
    /**
     * Single-choice dialog with no buttons at all. The row listener, or a cancel, must close it.
     */
    public static AlertDialog createSingleChoiceOnlyDialogSafe(Context context, String title, String[] listItems,
            int checkedItem, int iconId,
            OnClickListener onListItemClickListener,
            OnCancelListener onCancelListener, OnDismissListener onDismissListener,
            OnKeyListener onKeyListener) {
                AlertDialog dialog = null;
                try {
                    dialog = createSingleChoiceDialog(context, title, listItems, checkedItem, iconId,
                             null, null, null, null, 
                             null, null,
                             onListItemClickListener, onCancelListener, onDismissListener, onKeyListener);
                } catch (DecodeException e) {
                    // nop
                }
                return dialog;
    }

        
    /**
     * Builds a spinner-style progress dialog. Unlike the alert builders, the listeners go straight
     * onto the ProgressDialog as it is built, since it is created directly with no Builder step.
     * The optional button uses the negative slot.
     */
    public static ProgressDialog createSpinnerProgressDialog(Context context, String title, String message, 
            int iconId, boolean cancelable, String buttonTitle, DialogInterface.OnClickListener onClickListener, 
            DialogInterface.OnCancelListener onCancelListener, DialogInterface.OnDismissListener onDismissListener,
            DialogInterface.OnKeyListener onKeyListener) throws DecodeException{

        ProgressDialog progress = new ProgressDialog (context);
        progress.setProgressStyle (ProgressDialog.STYLE_SPINNER);
        // A null title is skipped, but the message is set even when null.
        if (title != null) {
            progress.setTitle (title);
        }
        progress.setMessage (message);
        // With cancelable false, Back and outside taps do not cancel the dialog, so
        // onCancelListener fires only from an explicit cancel() call.
        progress.setCancelable (cancelable);
        progress.setIndeterminate (false);
        if (buttonTitle != null) {
            // The button is added only when buttonTitle is non-null; a null onClickListener still
            // gives a button that just closes the dialog.
            progress.setButton (DialogInterface.BUTTON_NEGATIVE, buttonTitle, onClickListener);
        }
        if (iconId != 0) {
            progress.setIcon (iconId);
        }
        if (onCancelListener != null) {
            progress.setOnCancelListener (onCancelListener);
        }
        
        if (onDismissListener != null) {
            progress.setOnDismissListener(onDismissListener);
        }
        
        if (onKeyListener != null) {
            progress.setOnKeyListener(onKeyListener);
        }
        return progress;
    }

    /**
     * Spinner dialog with no icon and no button. It can be closed only by cancel or dismiss, or by
     * the user when cancelable is true.
     */
    public static ProgressDialog createSpinnerProgressDialogSafe(Context context, String title, String message, 
            boolean cancelable, DialogInterface.OnCancelListener onCancelListener, 
            DialogInterface.OnDismissListener onDismissListener, DialogInterface.OnKeyListener onKeyListener) {
                ProgressDialog dialog = null;
                try {
                    dialog = createSpinnerProgressDialog(context, title, message, 0, cancelable,
                            null, null, onCancelListener, onDismissListener, onKeyListener);
                } catch (DecodeException e) {
                    // nop
                }
                return dialog;
    }
    
    /**
     * Spinner dialog with the caller's icon and no button.
     */
    public static ProgressDialog createSpinnerProgressDialogWithIconSafe(Context context, String title, String message, 
            int iconId, boolean cancelable, DialogInterface.OnCancelListener onCancelListener, 
            DialogInterface.OnDismissListener onDismissListener, DialogInterface.OnKeyListener onKeyListener) {
                ProgressDialog dialog = null;
                try {
                    dialog = createSpinnerProgressDialog(context, title, message, iconId, cancelable,
                            null, null, onCancelListener, onDismissListener, onKeyListener);
                } catch (DecodeException e) {
                    // nop
                }
                return dialog;
    }

    /**
     * Spinner dialog with a button in the negative slot and no icon.
     */
    public static ProgressDialog createSpinnerProgressDialogWithButtonSafe(Context context, String title, String message, 
            boolean cancelable, String buttonTitle, DialogInterface.OnClickListener onClickListener, 
            DialogInterface.OnCancelListener onCancelListener, DialogInterface.OnDismissListener onDismissListener,
            DialogInterface.OnKeyListener onKeyListener) {
                ProgressDialog dialog = null;
                try {
                    dialog = createSpinnerProgressDialog(context, title, message, 0, cancelable,
                            buttonTitle, onClickListener, onCancelListener, onDismissListener, onKeyListener);
                } catch (DecodeException e) {
                    // nop
                }
                return dialog;
    }

        
    /**
     * Builds a horizontal bar progress dialog with a maximum, a starting progress and a starting
     * secondary (buffer) progress. The icon, button and listeners follow the same rules as
     * createSpinnerProgressDialog, except that the title is always set.
     */
    public static ProgressDialog createHorizontalProgressDialog(Context context, String title, String message, 
            int iconId, boolean cancelable, int totalCount, int progressCount, int bufferCount, 
            String buttonTitle,
            DialogInterface.OnClickListener onClickListener, 
            DialogInterface.OnCancelListener onCancelListener,DialogInterface.OnDismissListener onDismissListener,
            DialogInterface.OnKeyListener onKeyListener) throws DecodeException{

        ProgressDialog progress = new ProgressDialog (context);
        progress.setProgressStyle (ProgressDialog.STYLE_HORIZONTAL);
        progress.setTitle (title);
        progress.setMessage (message);
        progress.setCancelable (cancelable);
        progress.setIndeterminate (false);
        // On a new dialog both progress values start at 0, so the increments below set their
        // starting values. Example: totalCount 100, progressCount 30, bufferCount 50 shows the bar
        // at 30 of 100 with the secondary bar at 50.
        progress.setMax (totalCount);
        progress.incrementProgressBy (progressCount);
        progress.incrementSecondaryProgressBy (bufferCount);
        if (iconId != 0) {
            progress.setIcon (iconId);
        }
        if (buttonTitle != null) {
            progress.setButton (DialogInterface.BUTTON_NEGATIVE, buttonTitle, onClickListener);
        }
        if (onCancelListener != null) {
            progress.setOnCancelListener (onCancelListener);
        }
        if (onDismissListener != null) {
            progress.setOnDismissListener (onDismissListener);
        }

        if (onKeyListener != null) {
            progress.setOnKeyListener(onKeyListener);
        }
        return progress;
    }
    
    /**
     * Horizontal progress dialog with no icon and no button.
     */
    public static ProgressDialog createHorizontalProgressDialogSafe(Context context, String title, String message, 
            boolean cancelable, int totalCount, int progressCount, int bufferCount, 
            DialogInterface.OnCancelListener onCancelListener,DialogInterface.OnDismissListener onDismissListener,
            DialogInterface.OnKeyListener onKeyListener) {
        ProgressDialog dialog = null;
        try {
            dialog = createHorizontalProgressDialog(context, title, message, 0, cancelable, totalCount, progressCount, bufferCount, 
                                        null, null, onCancelListener, onDismissListener, onKeyListener);
        } catch (DecodeException e) {
            // nop
        }
        return dialog;
    }

    /**
     * Horizontal progress dialog with the caller's icon and no button.
     */
    public static ProgressDialog createHorizontalProgressDialogWithIconSafe(Context context, String title, String message, 
            int iconId, boolean cancelable, int totalCount, int progressCount, int bufferCount, 
            DialogInterface.OnCancelListener onCancelListener,DialogInterface.OnDismissListener onDismissListener,
            DialogInterface.OnKeyListener onKeyListener) {
                ProgressDialog dialog = null;
                try {
                    dialog = createHorizontalProgressDialog(context, title, message, iconId, cancelable, 
                            totalCount, progressCount, bufferCount, 
                            null, null, onCancelListener, onDismissListener, onKeyListener);
                } catch (DecodeException e) {
                    // nop
                }
                return dialog;
     }

    /**
     * Horizontal progress dialog with a button in the negative slot and no icon.
     */
    public static ProgressDialog createHorizontalProgressDialogWithButtonSafe(Context context, String title, String message, 
            boolean cancelable, int totalCount, int progressCount, int bufferCount, String buttonTitle,
            DialogInterface.OnClickListener onClickListener, 
            DialogInterface.OnCancelListener onCancelListener,DialogInterface.OnDismissListener onDismissListener,
            DialogInterface.OnKeyListener onKeyListener) {
                ProgressDialog dialog = null;
                try {
                    dialog = createHorizontalProgressDialog(context, title, message, 0, cancelable, totalCount, progressCount, bufferCount, 
                            buttonTitle, onClickListener, onCancelListener, onDismissListener, onKeyListener);
                } catch (DecodeException e) {
                    // nop
                }
                return dialog;
    }

            
    /**
     * Builds a CustomAlertDialog by calling its setters one by one instead of using
     * AlertDialog.Builder. The content width and height are passed through unchanged before the
     * buttons and listeners are set.
     */
    public static AlertDialog createCustomAlertDialog (Context context, String title, String message, int iconId,
            boolean cancelable, int contentWidth, int contentHeight, 
            String positiveItemName, OnClickListener positiveItemListener,
            String negativeItemName, OnClickListener negativeItemListener, 
            OnCancelListener onCancelListener, OnDismissListener onDismissListener,
            OnKeyListener onKeyListener) throws DecodeException {
        CustomAlertDialog dialog = new CustomAlertDialog (context);
        dialog.setTitle (title);
        dialog.setMessage (message);
        dialog.setContentWidth (contentWidth);
        dialog.setContentHeight (contentHeight);
        dialog.setCancelable (cancelable);
        if (iconId != 0) {
            dialog.setIcon (iconId);
        }
        if (positiveItemName != null) {
            // setButton carries the positive label and setButton2 the negative one. Each is set
            // only when its label is non-null.
            dialog.setButton(positiveItemName, positiveItemListener);
        }
        if (negativeItemName != null) {
            dialog.setButton2(negativeItemName, negativeItemListener);
        }
        if (onCancelListener != null) {
            dialog.setOnCancelListener (onCancelListener);
        }
        
        if (onDismissListener != null) {
            dialog.setOnDismissListener (onDismissListener);
        }
        if (onKeyListener != null) {
            dialog.setOnKeyListener (onKeyListener);
        }
        return dialog;
    }
    
    /**
     * Custom dialog with only a negative button; the positive name and listener are fixed at null.
     */
    public static AlertDialog createCustomAlertDialogSafe (Context context, String title, String message, int iconId,
            boolean cancelable, int contentWidth, int contentHeight, 
            String negativeItemName, OnClickListener negativeItemListener,
            OnCancelListener onCancelListener, OnDismissListener onDismissListener,
            OnKeyListener onKeyListener) {
                AlertDialog dialog = null;
                try {
                    dialog = createCustomAlertDialog(context, title, message, iconId,
                            cancelable, contentWidth, contentHeight, 
                            null, null,
                            negativeItemName, negativeItemListener, 
                            onCancelListener, onDismissListener,
                            onKeyListener);
                } catch (DecodeException e) {
                    // nop
                }
                return dialog;
    }

    /**
     * Date-picker dialog with icon fixed at 0. It also returns null when datePicker is null,
     * because createDatePickerDialog returns null in that case.
     */
    public static AlertDialog createDatePickerDialogSafe (Context context, String title, String message,
            int[] date, DatePicker datePicker,
            String positiveText, OnClickListener positiveItemListener,
            String neutralText, OnClickListener neutralItemListener,
            String negativeText, OnClickListener negativeItemListener,
            OnCancelListener onCancelListener, OnDismissListener onDismissListener,
            OnKeyListener onKeyListener) {
        AlertDialog dialog = null;
        try {
            dialog = createDatePickerDialog(context, title, message, 0,
                    date, datePicker, positiveText, positiveItemListener,
                    neutralText, neutralItemListener,
                    negativeText, negativeItemListener,
                    onCancelListener, onDismissListener,
                    onKeyListener);
        } catch (DecodeException e) {
            // nop
        }
        return dialog;
    }

    
    /**
     * Creates a date picker for display in the dialog with the specified listeners.
     * <p>
     * The <code>date</code> array should contain year, month (zero based) and day,
     * in that order.
     * </p>
     * @param context the context
     * @param title the dialog title
     * @param message the dialog message
     * @param iconId the dialog icon resource id
     * @param date default date to show on date picker
     * @param datePicker the date picker
     * @param positiveText positive button text
     * @param positiveItemListener positive button listener
     * @param neutralText neutral button text
     * @param neutralItemListener neutral button listener
     * @param negativeText negative button text
     * @param negativeItemListener negative button listener
     * @param onCancelListener cancel listener
     * @param onDismissListener dismiss listener
     * @param onKeyListener key listener
     * @return a date picker dialog, or null if <code>datePicker</code> is null
     */
    public static AlertDialog createDatePickerDialog (Context context, String title, String message, int iconId,
            int[] date, DatePicker datePicker,
            String positiveText, OnClickListener positiveItemListener,
            String neutralText, OnClickListener neutralItemListener,
            String negativeText, OnClickListener negativeItemListener,
            OnCancelListener onCancelListener, OnDismissListener onDismissListener,
            OnKeyListener onKeyListener) throws DecodeException {
        
        // Nothing is built when there is no picker, so no Builder is created for a null
        // datePicker.
        if (datePicker == null) {
            return null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder (context);
        builder.setTitle(title);
        if (message != null) {
            builder.setMessage (message);
        }
        if (iconId != 0) {
            builder.setIcon (iconId);
        }
        if (positiveText != null) {
            builder.setPositiveButton (positiveText, positiveItemListener);
        }
        if (neutralText != null) {
            builder.setNeutralButton (neutralText, neutralItemListener);
        }
        if (negativeText != null) {
            builder.setNegativeButton (negativeText, negativeItemListener);
        }
        // date must hold at least three entries when non-null, or reading date[2] throws
        // ArrayIndexOutOfBoundsException. A null date leaves the picker showing whatever date it
        // already had.
        if (date != null) {
            // Passing null as the change listener means the picker reports nothing as the user
            // scrolls. The caller reads the chosen date from its own DatePicker reference, for
            // example in the positive listener.
            datePicker.init (date[0], date[1], date[2], null);
        }
        
        // The picker is used directly as the dialog's content view, so it must not already have a
        // parent when the dialog is shown.
        builder.setView (datePicker);
        
        AlertDialog dialog = builder.create ();
        if (onCancelListener != null) {
            dialog.setOnCancelListener(onCancelListener);
        }
        if (onDismissListener != null) {
            dialog.setOnDismissListener (onDismissListener);
        }
        if (onKeyListener != null) {
            dialog.setOnKeyListener (onKeyListener);
        }
        return dialog;
    }
    
}
