package jp.co.ixvano.ichannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The player's controls on R.layout.video (VideoPlayerView itself needs the layout inflater under a hidden service name). */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerControllerTest {
    private final List<Integer> events = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            events.add(msg.what);
        }
    };
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void playPauseFullScreenAndPrepared() throws Exception {
        View root = LayoutInflater.from(activity).inflate(R.layout.video, null);
        activity.setContentView(root);
        VideoView video = root.findViewById(R.id.videoView);
        VideoPlayerController controller = new VideoPlayerController(root.findViewById(R.id.videoCtrlBase), handler, video);
        View play = root.findViewById(R.id.playButton), pause = root.findViewById(R.id.pauseButton);
        View fs = root.findViewById(R.id.fsButton), fsOut = root.findViewById(R.id.fsOutButton);
        controller.onBufferingUpdate(null, 40); // no seek was ever started: buffering shows
        assertEquals(40, ((SeekBar) root.findViewById(R.id.videoPosition)).getSecondaryProgress());
        assertEquals(View.GONE, fs.getVisibility());
        assertEquals(View.VISIBLE, fsOut.getVisibility());

        controller.setVideoUri(Uri.parse("file:///sdcard/movie.mp4"));
        assertEquals("file:///sdcard/movie.mp4", shadowOf(video).getVideoURIString());
        play.performClick();
        assertTrue(video.isPlaying());
        assertEquals(View.GONE, play.getVisibility());
        assertEquals(View.VISIBLE, pause.getVisibility());
        pause.performClick();
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        assertEquals(View.GONE, pause.getVisibility());

        fsOut.performClick(); // leave full screen: the video takes its own size (0 x 0 before prepare)
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, fs.getVisibility());
        assertEquals(0, video.getLayoutParams().width);
        fs.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, fs.getVisibility());
        assertEquals(-1, video.getLayoutParams().width);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("file:///x.mp4"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        MediaPlayer mp = new MediaPlayer();
        mp.setDataSource("file:///x.mp4");
        mp.prepare();
        controller.onPrepared(mp); // a video smaller than the view fills it; full screen stays on offer
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, video.getLayoutParams().height);
        assertTrue(fsOut.isEnabled());
        // each click restarts the hide timer (3); prepared clears the dialogs (5) and starts the timer (2)
        assertEquals(Arrays.asList(3, 3, 3, 3, 5, 2), events);
        controller.release();
    }

    @Test
    public void noisyAudioPausesThePlayer() {
        NoisyReceiver receiver = new NoisyReceiver(handler);
        activity.registerReceiver(receiver, NoisyReceiver.intentFilter());
        activity.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(13), events);
    }
}
