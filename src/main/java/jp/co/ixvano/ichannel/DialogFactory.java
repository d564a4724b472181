/*
 * Base for building dialogs: createDialog here always returns null and onDialogChanged does
 * nothing, so any behaviour comes from overriding them.
 */
package jp.co.ixvano.ichannel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * ダイアログ生成処理の基底クラス。既定の実装は何も生成しない。
 */
public class DialogFactory {

	/**
	 * Combines five DialogInterface callback interfaces so one object can be handed to a dialog
	 * for cancel, click, multi-choice click, dismiss and key events.
	 */
	public interface DialogListener extends 
		DialogInterface.OnCancelListener, DialogInterface.OnClickListener,
		DialogInterface.OnDismissListener, DialogInterface.OnKeyListener,
		DialogInterface.OnMultiChoiceClickListener {
		@Override
		void onCancel(DialogInterface dialog);

		@Override
		void onClick(DialogInterface dialog, int which);

		@Override
		void onClick(DialogInterface dialog, int which, boolean isChecked);

		@Override
		void onDismiss(DialogInterface dialog);

		@Override
		boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event);
	};
	
	/**ダイアログのインスタンスを新規作成する。*/
	public Dialog createDialog(int i, int j, Bundle bundle,DialogListener listener) {
		
		return null;
	}
	
	public void onDialogChanged(int j, Dialog dialog) {
	}
}
