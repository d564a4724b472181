/*
 * Manages helpers for a DialogHost that it holds only through a weak reference. It lays a
 * full-screen splash image over the window's decor view, and can fade that image out. It registers
 * a receiver that finishes the activity on a report broadcast. It also adds an uncaught-exception
 * handler that opens an out-of-memory dialog. register must come before unregister. showSplash
 * must succeed before fadeOutSplash has a view to animate. After release drops the reference,
 * every method that reads the activity does nothing.
 */
package jp.co.ixvano.ichannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

import org.apache.cordova.App;

public class ActivityHelper {
	private static final String TAG;
	
	/**
	 * Weak, so this helper does not keep the activity reachable; get() may return null once it has
	 * been collected.
	 */
	private WeakReference<DialogHost> activityRef;
	/**
	 * Created in the constructor and registered in register; unregister sets it to null after
	 * removing it, so a second unregister skips unregisterReceiver.
	 */
	private BroadcastReceiver finishReceiver;
	private ViewManager windowManager;
	private ImageView splashView;
	
	static {
		String str;
		try {
			str = new String(App.substring("", 6));
		} catch (ViewException e) {
			str = null;
		}
		TAG = str;
	}

	public ActivityHelper(DialogHost activity) {
		activityRef = new WeakReference<DialogHost>(activity);
		finishReceiver = new FinishReceiver();
		windowManager = (WindowManager)activity.getSystemService(App.substring("pagnd{", 2695));
	}

	private final DialogHost getActivity() {
		// Null once release has cleared the reference, or once the referent has been collected.
		return activityRef != null ? activityRef.get() : null;
	}
	
	/**
	 * These static accessors let the animation listener in fadeOutSplash read and clear the splash
	 * field of the helper it belongs to.
	 */
	public static ImageView setSplashView(ActivityHelper helper, ImageView imageView) {
		ImageView ret;
		try {
			helper.splashView = imageView;
			ret = imageView;
		} catch (ViewException e) {
			ret = null;
		}
		return ret;
	}
	
	public static ImageView getSplashView(ActivityHelper helper) {
		return helper.splashView;
	}
	
	public static DialogHost getActivityFrom(ActivityHelper helper) {
		return helper.getActivity();
	}

	/**
	 * Leaves splashView and finishReceiver untouched, and unregister cannot reach the activity
	 * afterwards, so call unregister before release if the receiver was registered.
	 */
	public void release() {
		if (activityRef != null) {
			activityRef.clear();
			activityRef = null;
		}

		if (windowManager != null) {
			windowManager = null;
		}

	}

	public boolean showSplash(Bitmap src) {
		boolean ret = false;
		try {
			DialogHost activity = getActivity();
			// Returns false without adding anything when the activity is gone or src is null.
			if (activity != null && src != null) {
				ImageView imageView = new ImageView(activity.getBaseContext());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
				imageView.setLayoutParams(lp);
				// With MATCH_PARENT on both axes, CENTER_CROP fills the whole window and crops the
				// bitmap when its aspect ratio differs.
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageBitmap(src);
				// Added to the decor view so it sits above the content; fadeOutSplash later
				// removes it from this same parent.
				decorView.addView(imageView);
				splashView = imageView;
				ret = true;
			}
		} catch (ViewException e) {
		}
		return ret;
	}

	public boolean fadeOutSplash() {
		boolean ret = false;
		try {
			final DialogHost activity = getActivity();
			if (activity != null && splashView != null) {
				// Goes from fully opaque to transparent over 2500 ms after a 1000 ms offset, so
				// the splash is gone about 3.5 s after the call; fillAfter keeps it transparent
				// until it is removed.
				AlphaAnimation anime = new AlphaAnimation(1.0F, 0.0F);
				anime.setDuration(2500L);
				anime.setStartOffset(1000L);
				anime.setFillAfter(true);
				// true means the animation was started, not that it has finished; the view is
				// removed later, in onAnimationEnd.
				ret = true;
				anime.setAnimationListener(new Animation.AnimationListener() {
					public void onAnimationStart(Animation animation) {
					}

					public void onAnimationRepeat(Animation animation) {
					}

					public void onAnimationEnd(Animation animation) {
						// Checked again because the field may have been cleared between start and
						// end; clearing the bitmap and the field lets the image be freed.
						if (getSplashView(ActivityHelper.this) != null) {
							((ViewGroup) activity.getWindow().getDecorView()).removeView(getSplashView(ActivityHelper.this));
							getSplashView(ActivityHelper.this).setImageBitmap(null);
							setSplashView(ActivityHelper.this, null);
						}

					}
				});
				splashView.startAnimation(anime);
			}
		} catch (ViewException e) {
			ret = false;
		}
		return ret;
	}

	public final void register(Bundle savedInstanceState) {
		DialogHost activity = getActivity();
		if (activity != null) {
			if (BuildFlags.stagingEnabled) {
				LogBuffer.getInstance().attach(activity.getApplicationContext());
			}

			// The cast throws ClassCastException unless the application object is an
			// ExceptionHandlingApplication.
			final ExceptionHandlingApplication app = (ExceptionHandlingApplication) activity.getApplicationContext();
			app.addExitHandler(new Thread.UncaughtExceptionHandler() {
				public void uncaughtException(Thread thread, Throwable ex) {
					// Only an OutOfMemoryError disables the handler and opens the dialog; this
					// handler does nothing for other throwables.
					if (ex instanceof OutOfMemoryError) {
						app.setHandlerEnabled(false);
						activity.openDialog(R.id.dialog_general_outofmemory, 2101);
					}

				}
			});
			IntentFilter filter = new IntentFilter(ChannelIntent.ReportAction.actionReport);
			activity.registerReceiver(finishReceiver, filter);
		}
	}

	public void sendFinishBroadcast() {
		try {
			DialogHost activity = getActivity();
			if (activity != null) {
				ChannelIntent intent = new ChannelIntent(activity.getApplicationContext());
				intent.createReportIntent();
				activity.sendBroadcast(intent);
			}
		}catch (ViewException e) {
		} 
	}

	public final void unregister() {
		try {
			DialogHost activity = getActivity();
			if (activity != null) {
				if (BuildFlags.stagingEnabled) {
					LogBuffer.getInstance().detach(activity.getApplicationContext());
				}

				if (finishReceiver != null) {
					activity.unregisterReceiver(finishReceiver);
					finishReceiver = null;
				}
			}
		} catch (ViewException e) {
		}
	}

	private class FinishReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if (ChannelIntent.ReportAction.actionReport.equals(action)) {
					// The extra is read through CipherUtils, and the activity finishes only when
					// it equals reportKey; any other value, or a missing activity, is ignored.
					String value = CipherUtils.getExtraFromIntent(context, intent, ChannelIntent.ReportAction.extraReport);
					DialogHost activity = ActivityHelper.this.getActivity();
					if (activity != null && ChannelIntent.ReportAction.ReportKeys.reportKey.equals(value)) {
						activity.finish();
					}
				}
			}
		}
	}
}
