/*
 * Video view that, once asked to play, adds itself at full size to the calling activity and drives
 * error and progress dialogs on its hosting context. Playback callbacks reach the private dialog
 * helpers through the public static helpers, posted with the host's runOnUiThread. Each
 * dialog-opening callback first closes both dialogs. Attach and detach report a state string to
 * the context when it is an IChViewer. SilentException is caught and dropped throughout.
 */
package jp.co.ixvano.ichannel;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.apache.cordova.App;

public class VideoPlayerView extends PageCallback {
    /**
     * Set once in the static initializer, and it stays null if that initializer catches
     * SilentException.
     */
    private static String eventTag;

    static {
        try {
            eventTag = new String(App.substring("", -62));
        } catch (SilentException e) {
        }
    }

    public VideoPlayerView(Context context) {
        super(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Opens the error dialog in the ERR_VIDEO mode; if this throws SilentException, no dialog
     * appears and nothing is reported.
     */
    private final void showVideoError(DialogHost activity) {
        try {
            activity.openDialog(R.id.dialog_video_error, PasswordDialogAdapter.ERR_VIDEO);
        } catch (SilentException e) {
        }
    }

    /**
     * Closes the error dialog before the progress dialog; if the first close throws
     * SilentException, the progress dialog stays open.
     */
    private final void clearVideoDialogs(DialogHost activity) {
        try {
            activity.closeDialog(R.id.dialog_video_error);
            activity.closeDialog(R.id.dialog_video_progress);
        } catch (SilentException e) {
        }
    }

    private final void showVideoProgress(DialogHost activity) {
        try {
            activity.openDialog(R.id.dialog_video_progress, PasswordDialogAdapter.PROGRESS_GET_CANCELABLE);
        } catch (SilentException e) {
        }
    }

    @Override
    public void onPlayRequested(Activity activity, String url) {
        try {
            // A null activity or URL is rejected with IllegalArgumentException before any view
            // change.
            if (activity == null || url == null) {
                throw new IllegalArgumentException();
            }

            this.setVideoUri(Uri.parse(url));
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // MATCH_PARENT in both directions makes the view sit at full size over the activity's
            // existing content.
            activity.addContentView(this, layoutParam);
        } catch (SilentException e) {
        }
    }

    @Override
    public void onPlaybackClosed() {

        final Context context = getContext();
        // Only a DialogHost context has its dialogs closed; any other context makes this a no-op.
        if (context instanceof DialogHost) {
            final DialogHost activity = (DialogHost) context;
            // The dialog work is posted to the UI thread, so this callback returns before the
            // dialogs are closed.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        clearDialogs(VideoPlayerView.this, activity);
                    } catch (SilentException e) {
                    }
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        Context context = getContext();
        // Only an IChViewer context is notified; other contexts are ignored after super runs.
        if ((context != null && context instanceof IChViewer)) {
            IChViewer viewer = (IChViewer) context;
            viewer.notifyState(App.substring("", 891));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Context context = getContext();
        if ((context != null && context instanceof IChViewer)) {
            IChViewer viewer = (IChViewer) context;
            viewer.notifyState(App.substring("", 4));
        }
    }

    @Override
    public void onPrepareRequested() {

        final Context context = getContext();
        if (context instanceof DialogHost) {
            final DialogHost activity = (DialogHost) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Both dialogs must be closed before the error dialog opens; in the
                        // reverse order, the close would remove the dialog just shown.
                        clearDialogs(VideoPlayerView.this, activity);
                        updateError(VideoPlayerView.this, activity);
                    } catch (SilentException e) {
                    }
                }
            });
        }
    }

    @Override
    public void onReleaseRequested() {
        final Context context = getContext();
        if (context instanceof DialogHost) {
            final DialogHost activity = (DialogHost) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Same order as onPrepareRequested, but it ends with the cancelable
                        // progress dialog instead of the error dialog.
                        clearDialogs(VideoPlayerView.this, activity);
                        updateProgress(VideoPlayerView.this, activity);
                    } catch (SilentException e) {
                    }
                }
            });
        }
    }

    // Entry points used by the UI-thread runnables to reach the private dialog helpers.
    public static void clearDialogs(VideoPlayerView player, DialogHost activity) {
        try {
            player.clearVideoDialogs(activity);
        } catch (SilentException e) {
        }
    }

    public static void updateError(VideoPlayerView player, DialogHost activity) {
        try {
            player.showVideoError(activity);
        } catch (SilentException e) {
        }
    }

    public static void updateProgress(VideoPlayerView player, DialogHost activity) {
        try {
            player.showVideoProgress(activity);
        } catch (SilentException e) {
        }
    }

}
