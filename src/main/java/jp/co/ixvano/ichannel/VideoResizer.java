/*
 * A Runnable that resizes a VideoView by rewriting its layout parameters. It holds the host view,
 * the VideoPlayerController and the VideoView through weak references, so a queued instance keeps
 * none of them alive. run does nothing once any of them has been collected, or when mode is
 * neither 4 nor 5.
 */
package jp.co.ixvano.ichannel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

import org.apache.cordova.App;

public class VideoResizer implements Runnable {

    private WeakReference<View> viewRef;
    private WeakReference<VideoPlayerController> sourceRef;
    private WeakReference<VideoView> videoRef;
    private int mode;
    private static final String tag;

    static {
        // The tag is decoded when the class loads; a failure becomes an Error, and the class
        // cannot be used.
        try {
            tag = new String(App.substring("",
                    133));

        } catch (InitializationException exc) {
            throw new Error();
        }
    }

    /**
     * mode is stored without a range check; a null view, controller or player throws
     * IllegalArgumentException.
     */
    public VideoResizer(int mode, View view , VideoPlayerController source, VideoView player) {
        this.mode = mode;

        if ((view == null) || (source == null) || (player == null))
            throw new IllegalArgumentException();

        this.viewRef = new WeakReference<View>(view);
        this.sourceRef = new WeakReference<VideoPlayerController>(source);
        this.videoRef = new WeakReference<VideoView>(player);
    }

    @Override
    public void run() {
        if (((this.mode == 4) || (
                this.mode == 5)
                ) && (this.viewRef != null) && (this.sourceRef != null) && (this.videoRef != null)) {
            // The host view is fetched only to confirm it is still alive; it is not used
            // otherwise.
            View view = this.viewRef.get();
            VideoPlayerController source = this.sourceRef.get();
            VideoView player = this.videoRef.get();

            if ((view != null) && (source != null) && (player != null)) {
                ViewGroup.LayoutParams params = player.getLayoutParams();
                // Mode 4 fills the parent; mode 5 uses the source's video size.
                int height = ViewGroup.LayoutParams.MATCH_PARENT;
                int width = ViewGroup.LayoutParams.MATCH_PARENT;

                if (this.mode == 5) {
                    // In mode 5, a controller reporting 640 by 360 sets the height to 360 and the
                    // width to 640, taken as pixel values.
                    height = source.getVideoHeight();
                    width = source.getVideoWidth();
                }

                params.height = height;
                params.width = width;
                // Reassigning the params requests a new layout, and invalidate asks for a redraw.
                player.setLayoutParams(params);
                player.invalidate();
            }
        }
    }
}
