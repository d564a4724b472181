/*
 * Declares the activity methods that a DialogController and its helpers call on a host, using the
 * signatures Android's Activity already has, so an activity implementing it supplies them without
 * writing them. These cover services, contexts, window, broadcasts, the UI thread, finish and the
 * id-based showDialog, dismissDialog and removeDialog. The host bases add openDialog, closeDialog
 * and hideDialogs, name their DialogFactory, and take DialogFactory.DialogListener's calls.
 */
package jp.co.ixvano.ichannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;

/**
 * An activity whose dialogs a DialogController manages: the Activity methods the controller and
 * the helpers reach through it, and the dialog calls both host bases (DialogHostActivity,
 * HelperActivityRoot) implement.
 */
public interface DialogHost extends DialogFactory.DialogListener {

	/* Activity methods used through this interface */
	Object getSystemService(String name);

	Context getBaseContext();

	Context getApplicationContext();

	Window getWindow();

	Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter);

	void unregisterReceiver(BroadcastReceiver receiver);

	void sendBroadcast(Intent intent);

	void runOnUiThread(Runnable action);

	void finish();

	boolean showDialog(int id, Bundle args);

	void dismissDialog(int id);

	void removeDialog(int id);

	/* dialog calls of the hosts */
	/** Shows dialog id built by the factory as dialog type arg, with extras; queued while the host is not ready. */
	boolean openDialog(int id, int arg, Bundle extras);

	boolean openDialog(int id, int arg);

	/** Dismisses dialog id, or drops its queued request. */
	void closeDialog(int id);

	/** Dismisses every dialog the controller holds. */
	void hideDialogs();

	/** The factory that builds this host's dialogs; null builds none. */
	DialogFactory createDialogFactory();
}
