/*
 * Tracks the dialogs a host activity shows and holds back show and dismiss requests until the host
 * can take them. Each request is a Bundle carrying a message type (1 for show, 2 for dismiss), a
 * dialog id, an argument and optional extras. When the paused flag is set and nothing is queued, a
 * request goes straight to the host. Otherwise it waits in pendingBundles until flushPending
 * replays it. restoreDialog builds dialogs with the factory from onCreate and records them by id.
 * The host is held weakly, so most entry points return early once it is gone.
 */
package jp.co.ixvano.ichannel;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

import org.apache.cordova.App;

/**
 * Coordinates showing and removing the dialogs of a host activity,
 * queuing requests until the host is ready for them.
 */
public class DialogController {

	private final static String keyCommand;
	private final static String flagFieldName;
	private final static String keyDialogId;
	private final static String keyDialogArg;
	private final static String keyMessageType;
	private final static String keyExtras;

	static {
		String rawKey = "";
		String rawField = "";
		String rawId = "";
		String rawArg = "";
		String rawType = "";
		String rawExtras = "";

		try {
			rawKey = new String(StringDecoder.insert(-42, rawKey));
			rawField = new String(App.substring(rawField, 102));
			rawId = new String(App.substring(rawId, -11));
			rawArg = new String(App.substring(rawArg, 3));
			rawType = new String(App.substring(rawType, 43));
			rawExtras = new String(StringDecoder.insert(78, rawExtras));
		}
		catch (SignatureException e) {
			// no-op
		}

		keyCommand = rawKey;
		flagFieldName = rawField;
		keyDialogId = rawId;
		keyDialogArg = rawArg;
		keyMessageType = rawType;
		keyExtras = rawExtras;
	}

	/**
	 * Set in onCreate; it is null before that and after release or dismissAllDialogs, and then
	 * dismissDialog and restoreDialog return at once.
	 */
	private DialogFactory factory;
	private WeakReference<DialogHost> host;
	/**
	 * Live dialogs keyed by dialog id, added by restoreDialog and emptied by the dismiss paths.
	 */
	private SynchronizedSparseArray<DialogInterface> dialogs;
	/**
	 * Show and dismiss bundles waiting for flushPending; created lazily if onCreate has not run.
	 */
	private FilterableList<Bundle> pendingBundles;
	/**
	 * When true and the queue is empty, showDialog and dismissDialog act on the host directly.
	 * flushPending and setPaused set it; clearPaused and resetPaused clear it.
	 */
	private boolean paused = false;
	/**
	 * One shared flag for handleKey and consumeKeyEvent; only resetKeyFlag clears it.
	 */
	private boolean keyEventConsumed = false;

	public DialogController(DialogHost host) {
		this.host = new WeakReference<DialogHost>(host);
	}

	private static Bundle createDismissBundle(int id) {
		Bundle result = null;
		try {
			result = new Bundle();
			result.putInt(keyDialogId, id);
			result.putInt(keyMessageType, 2);
		}
		catch (SignatureException e) {
			result = null;
		}
		return result;
	}

	/**
	 * Type 1 marks a show request. Extras are nested only when non-null, so readers get null back
	 * otherwise.
	 */
	private static Bundle createShowBundle(int id, int arg, Bundle extras) {
		Bundle result = new Bundle();
		result.putInt(keyDialogId, id);
		result.putInt(keyDialogArg, arg);
		result.putInt(keyMessageType, 1);
		if (extras != null) result.putBundle(keyExtras, extras);
		return result;
	}

	public static String getMessageTypeKey() {
		return keyMessageType;
	}

	public static String getDialogArgKey() {
		return keyDialogArg;
	}

	private final DialogHost getHost() {
		return host != null ? host.get() : null;
	}

	/**
	 * Returns -1 only for a null bundle; a bundle without the key yields 0.
	 */
	public static final int getDialogArg(Bundle bundle) {
		return bundle != null ? bundle.getInt(keyDialogArg) : -1;
	}

	public static String getExtrasKey() {
		return keyExtras;
	}

	public static String getDialogIdKey() {
		return keyDialogId;
	}

	/**
	 * Asks the host to dismiss each tracked dialog by id and then forgets them all. Unlike
	 * dismissAllDialogs, it keeps the factory and the map.
	 */
	public void hideDialogs() {
		final DialogHost dialogHost = getHost();
		if (dialogHost == null) return;
		synchronized (this) {
			if (dialogs != null) {
				// The map key arrives as Object and is cast to Integer before the host call.
				dialogs.forEachKey(new DialogCallbacks.Consumer() {
					public void hideDialog(Integer id) {
						try {
							dialogHost.dismissDialog(id);
						} catch (SignatureException e) {

						}
					}

					@Override
					public void accept(Object value) {
						try {
							hideDialog((Integer) value);
						} catch (SignatureException e) {
						}
					}
				});
				dialogs.clear();
			}
		}
	}

	/**
	 * Processes a key stroke: marks the key as consumed unless it is the
	 * search key or a long-pressed menu key.
	 *
	 * @param keyCode key code
	 * @param event   key event
	 * @return {@code true} if this call consumed the key
	 */
	public boolean handleKey(int keyCode, KeyEvent event) {
		boolean consume = false;
		// Once any key has been consumed, every later call returns false until resetKeyFlag.
		// Example: BACK returns true, and a second BACK returns false.
		if (!keyEventConsumed) {
			if (KeyEvent.KEYCODE_SEARCH == keyCode || (KeyEvent.KEYCODE_MENU == keyCode && event.isLongPress())) {
				keyEventConsumed = false;
			} else {
				keyEventConsumed = true;
				consume = true;
			}
		}
		return consume;
	}

	public final void clearPaused() {
		try {
			paused = false;
		} catch (SignatureException e) {

		}
	}

	/**
	 * Does nothing until onCreate has supplied a factory.
	 */
	public final void dismissDialog(final int id) {
		DialogHost host = getHost();
		if (host == null || factory == null) return;
		synchronized (this) {
			if (isPaused() && !hasPendingBundles()) {
				host.removeDialog(id);
				return;
			}
			// A dialog that has not been created yet may still have a queued show request. The
			// first matching one is dropped so the dialog never appears, and nothing new is
			// queued.
			if (!isDialogActive(id)) {
				if (pendingBundles != null) {
					Bundle target = pendingBundles.findFirst(new DialogCallbacks.Filter<Bundle>() {
						@Override
						public boolean test(Bundle value) {
							boolean result = false;
							try {
								result = matchesDialog(value);
							} catch (SignatureException e) {
							}
							return result;
						}

						public boolean matchesDialog(Bundle bundle) {
							try {
								// Matches only type-1 show bundles for this id; queued dismiss
								// bundles are left alone.
								return bundle.getInt(getMessageTypeKey()) != 1 || bundle.getInt(getDialogIdKey()) != id ? false : true;
							} catch (SignatureException e) {

							}
							return false;
						}
					});
					if (target != null) pendingBundles.remove(target);
				}
				return;
			}
			// The dialog is live but other requests are pending, so the dismiss waits for
			// flushPending.
			if (pendingBundles == null) pendingBundles = new FilterableList<Bundle>();
			pendingBundles.add(createDismissBundle(id));
		}
	}

	/**
	 * Drops the factory, tracked dialogs, queue and host reference without dismissing anything on
	 * the host. After this, methods needing the host return early.
	 */
	public void release() {
		factory = null;
		synchronized (this) {
			if (dialogs != null) {
				dialogs.clear();
				dialogs = null;
			}
			if (pendingBundles != null) {
				pendingBundles.clear();
				pendingBundles = null;
			}
		}
		if (host != null) {
			host.clear();
			host = null;
		}
	}

	public final void setPaused() {
		try {
			paused = true;
		} catch (SignatureException e) {

		}
	}

	/**
	 * Gives the id under which the dialog is stored, or -1 when no map exists.
	 */
	public int indexOfDialog(DialogInterface dialog) {
		synchronized (this) {
			return dialogs != null ? dialogs.keyOfValue(dialog) : -1;
		}
	}

	/**
	 * Builds a dialog only from a type-1 bundle whose stored id equals id. A null bundle, a
	 * dismiss bundle or another id gives null. A created dialog is recorded under its id.
	 */
	public Dialog restoreDialog(int id, Bundle bundle) {
		DialogHost host = getHost();
		if (host == null || factory == null) return null;
		Dialog dialog = null;
		if (bundle == null || bundle.getInt(keyMessageType) != 1) return dialog;
		if (bundle.getInt(keyDialogId) != id) return dialog;
		int arg = bundle.getInt(keyDialogArg);
		Bundle extras = bundle.getBundle(keyExtras);
		synchronized (this) {
			dialog = factory.createDialog(id, arg, extras, host);
			if (dialog != null) {
				if (dialogs == null) dialogs = new SynchronizedSparseArray<DialogInterface>();
				dialogs.put(id, dialog);
			}
			return dialog;
		}
	}

	public final void onResumeHook() {

	}

	/**
	 * Returns true on every path, including when the host is gone.
	 */
	public final boolean showDialog(int id, int arg, Bundle extras) {
		DialogHost host = getHost();
		if (host == null) return true;
		Bundle bundle = createShowBundle(id, arg, extras);
		synchronized (this) {
			if (isPaused() && !hasPendingBundles()) {
				try {
					// If the host throws IllegalArgumentException, the request is neither shown
					// nor queued.
					host.showDialog(id, bundle);
				}
				catch (IllegalArgumentException e) {

				}
				return true;
			}
			if (pendingBundles == null) pendingBundles = new FilterableList<Bundle>();
			pendingBundles.add(bundle);
		}
		return true;
	}

	/**
	 * Reads, by reflection, the static int field of WindowManager.LayoutParams named by
	 * flagFieldName and sets or clears that mask on the host window. A negative value, a missing
	 * field or an access failure returns false.
	 */
	public boolean setWindowFlag(boolean enable) {
		DialogHost host = getHost();
		if (host == null) return false;
		boolean result = false;
		try {
			Field field = WindowManager.LayoutParams.class.getDeclaredField(flagFieldName);
			field.setAccessible(true);
			int turnMask = (Integer) field.get(null);
			if (turnMask < 0) return result;
			if (enable) {
				host.getWindow().setFlags(turnMask, turnMask);
			} else {
				host.getWindow().clearFlags(turnMask);
			}
			return true;
		}
		catch (IllegalArgumentException e) {

		}
		catch (IllegalAccessException e) {

		}
		catch (NoSuchFieldException e) {

		}
		return result;
	}

	/**
	 * Consumes the next key stroke.
	 *
	 * @return true, if successful, and false if the key event has already pending consumption
	 */
	public boolean consumeKeyEvent() {
		if (!keyEventConsumed) {
			keyEventConsumed = true;
			return true;
		}
		return false;
	}

	/**
	 * Must run before dialogs can be restored or dismissed, because it supplies the factory. It
	 * replaces any existing map and queue with empty ones, dropping earlier queued requests.
	 */
	public final void onCreate(Bundle savedInstanceState) {
		DialogHost host = getHost();
		if (host == null) return;
		synchronized (this) {
			setWindowFlag(true);
			dialogs = new SynchronizedSparseArray<DialogInterface>();
			pendingBundles = new FilterableList<Bundle>();
			factory = host.createDialogFactory();
		}
	}

	public final void resetPaused() {
		try {
			paused = false;
		} catch (SignatureException e) {

		}
	}

	public final boolean hasPendingBundles() {
		synchronized (this) {
			return pendingBundles != null ? !pendingBundles.isEmpty() : false;
		}
	}

	/**
	 * args is ignored; the factory is only told which dialog changed.
	 */
	public void prepareDialog(int id, Dialog dialog, Bundle args) {
		try {
			if (factory != null) factory.onDialogChanged(id, dialog);
		}
		catch (SignatureException e) {
		}
	}

	public boolean isPaused() {
		return paused;
	}

	public void resetKeyFlag() {
		try {
			keyEventConsumed = false;
		} catch (SignatureException e) {

		}
	}

	public final void flushPending() {
		// Setting the flag first lets requests made during or after the flush skip the queue.
		paused = true;
		final DialogHost host = getHost();
		if (host == null) return;
		synchronized (this) {
			if (pendingBundles != null) {
				// The replay walks a copy, so the live queue is already empty when host callbacks
				// run.
				FilterableList<Bundle> pendingQueue = new FilterableList<Bundle>(pendingBundles);
				pendingBundles.clear();
				pendingQueue.forEachItem(new DialogCallbacks.Consumer<Bundle>() {
					@Override
					public void accept(Bundle value) {
						try {
							applyBundle(value);
						} catch (SignatureException e) {

						}
					}

					public void applyBundle(Bundle bundle) {
						int messageType = bundle.getInt(getMessageTypeKey());
						if (messageType == 1) {
							int id = bundle.getInt(getDialogIdKey());
							int arg = bundle.getInt(getDialogArgKey());
							Bundle extras = bundle.getBundle(getExtrasKey());
							host.openDialog(id, arg, extras);
						} else if (messageType == 2) {
							int id = bundle.getInt(getDialogIdKey());
							host.removeDialog(id);
						}
						// Each bundle is emptied after replay. Message types other than 1 and 2
						// are skipped.
						bundle.clear();
					}
				});
			}
		}
	}

	/**
	 * The factory is cleared first, so restoreDialog and dismissDialog stop acting. Each tracked
	 * dialog is removed from the host. The map becomes null, so isDialogActive returns false until
	 * onCreate.
	 */
	public final void dismissAllDialogs() {
		DialogHost host = getHost();
		if (host == null) return;
		factory = null;
		synchronized (this) {
			if (dialogs != null) {
				dialogs.forEachKey(new DialogCallbacks.Consumer() {
					public void dismissDialogFromHost(Integer id) {
						try {
							host.removeDialog(id);
						} catch (SignatureException e) {

						}
					}

					@Override
					public void accept(Object value) {
						try {
							dismissDialogFromHost((Integer) value);
						} catch (SignatureException e) {

						}
					}
				});
				dialogs.clear();
			}
			dialogs = null;
		}
	}

	public final boolean isDialogActive(int id) {
		synchronized (this) {
			return dialogs != null ? dialogs.containsKey(id) : false;
		}
	}

	/**
	 * Looks up the dialog's id before locking, drops its entry, and tells the host to remove the
	 * dialog by that id.
	 */
	public final void onDialogDismissed(DialogInterface dialog) {
		DialogHost host = getHost();
		if (host == null) return;
		int id = indexOfDialog(dialog);
		synchronized (this) {
			if (dialogs != null) {
				dialogs.remove(id);
			}
		}
		host.removeDialog(id);
	}
}
