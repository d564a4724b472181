/*
 * Drives a VideoView and its on-screen controls: a seek bar scaled 0 to 100 as a percentage of the
 * duration, play and pause buttons, skip buttons that move by 20% of the length, and optional
 * fullscreen toggles. The constructor finds the control views under the host view and registers
 * this object as their listener. onPrepared then records the duration, attaches the buffering,
 * seek and completion listeners to the MediaPlayer and draws the time labels. User actions and
 * player callbacks post numbered empty messages through an EventDispatcher wrapping the UI
 * Handler. While playing, a ProgressTimerTask is scheduled every second, and savedPosition is the
 * shared position that the resume, refresh and seek code read.
 */
package jp.co.ixvano.ichannel;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Timer;

import org.apache.cordova.App;

public class VideoPlayerController implements MediaPlayer.OnPreparedListener,
	MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
	MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
	View.OnTouchListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {
	
	/**
	 * Set true by resumePlayback and false by a pause click; it is read only through isPaused.
	 */
	private boolean paused;
	private boolean fullscreen;
	/**
	 * Last playback position in milliseconds captured by savePosition; resumePlayback seeks back
	 * to it when the player has moved away from it.
	 */
	private int savedPosition;
	/**
	 * Seek-bar progress (0 to 100) recorded when a drag starts on a seekable video; -1 means there
	 * is no pending drag.
	 */
	private int pendingSeek = -1;
	/**
	 * Mirrors fromUser of the latest progress change; onSeekComplete posts event 2 only when it is
	 * true.
	 */
	private boolean userSeeking;
	/**
	 * Total length in milliseconds from the prepared player; it stays 0 before onPrepared, which
	 * makes percentOf return 0.
	 */
	private int duration;
	private int videoHeight;
	private int videoWidth;
	
	private View rootView = null;
	private Handler handler = null;
	private VideoView videoView = null;
	private TextView playTimeView = null;
	private TextView totalTimeView = null;
	private SeekBar positionBar = null;
	private ImageButton rewindButton = null;
	private ImageButton forwardButton = null;
	private ImageButton playButton = null;
	private ImageButton pauseButton = null;
	private ImageButton fullscreenButton = null;
	private ImageButton fullscreenOutButton = null;
	/**
	 * Each image array holds the normal drawable at index 0 and the pressed one at index 1;
	 * onTouch picks between them on ACTION_DOWN.
	 */
	private static final int[] playImageIds = new int[] {
		R.drawable.video_button_play,
		R.drawable.video_button_play_pressed
	};
	private static final int[] stopImageIds = new int[] {
		R.drawable.video_button_stop,
		R.drawable.video_button_stop_pressed
	};
	private static final int[] prevImageIds = new int[] {
		R.drawable.video_button_prev,
		R.drawable.video_button_prev_pressed
	};
	private static final int[] nextImageIds = new int[] {
		R.drawable.video_button_next,
		R.drawable.video_button_next_pressed
	};
	/**
	 * Both entries are the same drawable, so pressing a fullscreen button leaves its image
	 * unchanged.
	 */
	private static final int[] fullscreenImageIds = new int[] {
		R.drawable.video_fullscreen,
		R.drawable.video_fullscreen};
	private static final int[] fullscreenOutImageIds = new int[] {
		R.drawable.video_fullscreenout,
		R.drawable.video_fullscreenout};
	
	private Timer progressTimer = null;
	private ProgressTimerTask progressTask = null;
	/**
	 * Held weakly so this object does not keep the player alive; release frees the player only if
	 * it is still reachable.
	 */
	private WeakReference<MediaPlayer> mediaPlayerRef = null;

	private EventDispatcher eventDispatcher = null;

	public VideoPlayerController(View controlHost, Handler uiHandler, VideoView videoHost) {
		// All three views are required, because every later call reaches the controls or the video
		// through them.
		if (controlHost == null || uiHandler == null || videoHost == null) {
			throw new IllegalArgumentException();
		}
		
		rootView = controlHost;
		eventDispatcher = new EventDispatcher(uiHandler);
		videoView = videoHost;
		playTimeView = (TextView) rootView.findViewById(R.id.playTime);
		totalTimeView = (TextView) rootView.findViewById(R.id.totalTime);
		positionBar = (SeekBar) rootView.findViewById(R.id.videoPosition);
		rewindButton = (ImageButton) rootView.findViewById(R.id.rewindButton);
		forwardButton = (ImageButton) rootView.findViewById(R.id.forwardButton);
		playButton = (ImageButton) rootView.findViewById(R.id.playButton);
		pauseButton = (ImageButton) rootView.findViewById(R.id.pauseButton);
		
		rootView.setOnTouchListener(this);
		rootView.setOnClickListener(this);
		rewindButton.setOnClickListener(this);
		forwardButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		positionBar.setOnSeekBarChangeListener(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnErrorListener(this);
		// A max of 100 makes progress a percentage, which fractionOf converts to milliseconds and
		// percentOf converts back.
		positionBar.setMax(100);
		userSeeking = false;

		fullscreenButton = (ImageButton) rootView.findViewById(R.id.fsButton);
		fullscreenOutButton = (ImageButton) rootView.findViewById(R.id.fsOutButton);
		// When fullscreen is disabled, both buttons are hidden and nulled, and the fullscreen
		// helpers then skip them through their null checks.
		if (BuildFlags.fullscreenEnabled) {
			fullscreenButton.setOnClickListener(this);
			fullscreenOutButton.setOnClickListener(this);
			// With fullscreen enabled the controller starts in the fullscreen state, showing only
			// the exit button.
			showExitFullscreenButton();
			fullscreen = true;
		}
		else {
			fullscreenButton.setVisibility(View.GONE);
			fullscreenOutButton.setVisibility(View.GONE);
			fullscreenButton = null;
			fullscreenOutButton = null;
		}
	}
	
	/**
	 * The task is cancelled before the timer, and both fields are nulled, which startProgressTimer
	 * needs before it builds a new pair.
	 */
	public void cancelProgressTimer() {
		if (progressTask != null) {
			progressTask.cancel();
			progressTask = null;
		}
		if (progressTimer != null) {
			progressTimer.purge();
			progressTimer.cancel();
			progressTimer = null;
		}
	}
	
	public void release() {
		// The timer is stopped first, so no tick runs while the views and player are being torn
		// down.
		cancelProgressTimer();
		if (eventDispatcher != null) {
			eventDispatcher.clear();
			eventDispatcher = null;
		}
		if (rewindButton != null) {
			rewindButton.setOnClickListener(null);
			rewindButton = null;
		}
		if (forwardButton != null) {
			forwardButton.setOnClickListener(null);
			forwardButton = null;
		}
		if (playButton != null) {
			playButton.setOnClickListener(null);
			playButton = null;
		}
		if (pauseButton != null) {
			pauseButton.setOnClickListener(null);
			pauseButton = null;
		}
		if (positionBar != null) {
			positionBar.setOnSeekBarChangeListener(null);
			positionBar = null;
		}
		if (fullscreenButton != null) {
			fullscreenButton.setOnClickListener(null);
			fullscreenButton = null;
		}
		if (fullscreenOutButton != null) {
			fullscreenOutButton.setOnClickListener(null);
			fullscreenOutButton = null;
		}
		if (playTimeView != null) {
			playTimeView = null;
		}
		if (totalTimeView != null) {
			totalTimeView = null;
		}
		if (videoView != null) {
			videoView.setOnPreparedListener(null);
			videoView.setOnErrorListener(null);
			// Playback on the view is stopped before the player reference below is released.
			videoView.stopPlayback();
			videoView = null;
		}
		// The weak reference may already be empty; listeners are detached before release so no
		// further callback reaches this object.
		if (mediaPlayerRef != null) {
			MediaPlayer mp = mediaPlayerRef.get();
			if (mp != null) {
				mp.setOnBufferingUpdateListener(null);
				mp.setOnSeekCompleteListener(null);
				mp.setOnCompletionListener(null);
				mp.release();
			}
			mediaPlayerRef.clear();
		}
		if (rootView != null) {
			rootView.setOnTouchListener(null);
			rootView.setOnClickListener(null);
			rootView = null;
		}
	}
	
	public void startProgressTimer() {
		// Cancelling first means at most one timer exists, so repeated resumes do not stack ticks.
		cancelProgressTimer();
		if (eventDispatcher != null) {
			if (progressTimer == null && progressTask == null) {
				Handler h = eventDispatcher.get();
				if (h != null) {
					progressTask = new ProgressTimerTask(h);
					// The daemon timer does not keep the JVM alive; its first tick comes after one
					// second, then one every second.
					progressTimer = new Timer(true);
					progressTimer.schedule(progressTask, 1000, 1000);
				}
			}
		}
	}
	
	/**
	 * Integer percentage of total, for example 20% of 90000 ms gives 18000; the product total *
	 * percent must fit in an int, which holds while total stays under about 21.4 million.
	 */
	private static int fractionOf(int total, int percent) {
		int ret = 0;
		try {
			ret = (total * percent) / 100;
		} catch (ControlException e) {
		}
		return ret;
	}
	
	/**
	 * Inverse of fractionOf: 45000 of 90000 gives 50; a zero total returns 0 instead of dividing
	 * by zero.
	 */
	private static int percentOf(int part, int total) {
		int ret = 0;
		try {
			if (total != 0) {
				ret = (part * 100) / total;
			}
		} catch (ControlException e) {
		}
		return ret;
	}
	
	// skips by 20% of the total time, clamped to [0, totalTime]
	private static int skipPosition(int currentPosition, int totalTime, boolean forward) {
		int ret = 0;
		// With total 90000, forward from 80000 gives 98000, clamped to 90000; backward from 10000
		// gives -8000, clamped to 0.
		if (forward) {
			int percent20 = VideoPlayerController.fractionOf(totalTime, 20);
			ret = currentPosition + percent20;
			ret = ret <= totalTime ? ret : totalTime;
		}
		else {
			ret = currentPosition - VideoPlayerController.fractionOf(totalTime, 20);
			ret = ret >= 0 ? ret : 0;
		}
		return ret;
	}
	
	/**
	 * Draws the saved position rather than the live one, so savePosition must run first for the
	 * label to be current.
	 */
	public void refreshPlayTime() {
		try {
			updatePlayTime(getSavedPosition());
		} catch (ControlException e) {
		}
	}
	
	/**
	 * Splits milliseconds into whole minutes and seconds and drops the remainder, so 125400 ms
	 * gives 2 and 5, each formatted with the shared format string.
	 */
	private static void showTime(int millis, TextView tv) {
		try {
			int totalSec = (millis / 1000);
			int minutes = totalSec / 60;
			int seconds = totalSec % 60;
			String m = String.format(Locale.JAPAN, Constants.decodedText, minutes);
			String s = String.format(Locale.JAPAN, Constants.decodedText, seconds);
			tv.setText(m + "" + s);
		} catch (ControlException e) {
		}
	}
	
	private final void updateProgress(int currentPosition) {
		if (positionBar != null) {
			positionBar.setProgress(VideoPlayerController.percentOf(currentPosition, duration));
		}
	}
	
	/**
	 * False once release has nulled the view, which blocks skips and drag seeks afterwards.
	 */
	private final boolean canSeek(boolean forward) {
		if (videoView != null) {
			return forward ? videoView.canSeekForward() : videoView.canSeekBackward();
		}
		return false;
	}
	
	/**
	 * Reads the live player position, unlike the refresh methods, and relies on skipPosition to
	 * clamp the result against duration.
	 */
	private final int computeSkipPosition(boolean forward) {
		int ret = 0;
		try {
			int currentPosition = videoView.getCurrentPosition();
			ret = VideoPlayerController.skipPosition(currentPosition, duration, forward);
		} catch (ControlException e) {
		}
		return ret;
	}
	
	/**
	 * Resets both buttons to their unpressed image and leaves only the pause button visible, the
	 * state shown during playback.
	 */
	private final void showPauseButton() {
		try {
			playButton.setImageResource(VideoPlayerController.playImageIds[0]);
			pauseButton.setImageResource(VideoPlayerController.stopImageIds[0]);
			playButton.setVisibility(View.GONE);
			pauseButton.setVisibility(View.VISIBLE);
		} catch (ControlException e) {
		}
	}
	
	/**
	 * Mirror of showPauseButton that leaves only the play button visible.
	 */
	private final void showPlayButton() {
		try {
			playButton.setImageResource(VideoPlayerController.playImageIds[0]);
			pauseButton.setImageResource(VideoPlayerController.stopImageIds[0]);
			pauseButton.setVisibility(View.GONE);
			playButton.setVisibility(View.VISIBLE);
		} catch (ControlException e) {
		}
	}
	
	private final void showEnterFullscreenButton() {
		try {
			if (fullscreenButton != null && fullscreenOutButton != null) {
				fullscreenButton.setImageResource(VideoPlayerController.fullscreenImageIds[0]);
				fullscreenOutButton.setImageResource(VideoPlayerController.fullscreenOutImageIds[0]);
				fullscreenButton.setVisibility(View.VISIBLE);
				fullscreenOutButton.setVisibility(View.GONE);
			}
		} catch (ControlException e) {
		}
	}
	
	private final void showExitFullscreenButton() {
		if (fullscreenButton != null && fullscreenOutButton != null) {
			fullscreenButton.setImageResource(VideoPlayerController.fullscreenImageIds[0]);
			fullscreenOutButton.setImageResource(VideoPlayerController.fullscreenOutImageIds[0]);
			fullscreenButton.setVisibility(View.GONE);
			fullscreenOutButton.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * False when the view is gone, so a play click after release does nothing.
	 */
	private final boolean isNotPlaying() {
		return videoView != null && !videoView.isPlaying();
	}
	
	private final boolean isPausable() {
		boolean ret = false;
		try {
			ret = (videoView != null && videoView.isPlaying() && videoView.canPause());
		} catch (ControlException e) {
		}
		return ret;
	}
	
	/**
	 * Saves the position before pausing so that resumePlayback can return to it.
	 */
	private final void pausePlayback() {
		if (videoView != null) {
			savePosition();
			videoView.pause();
		}
	}
	
	private final void startPlayback() {
		if (videoView != null) {
			videoView.start();
		}
	}
	
	private final void updatePlayTime(int position) {
		if (playTimeView != null) {
			VideoPlayerController.showTime(position, playTimeView);
		}
	}
	
	private final boolean hasSeekTarget() {
		boolean ret = false;
		try {
			ret = (pendingSeek >= 0);
		} catch (ControlException e) {
		}
		return ret;
	}
	
	private final void clearSeekTarget() {
		try {
			pendingSeek = -1;
		} catch (ControlException e) {
		}
	}
	
	/**
	 * Events are dropped once release has cleared the dispatcher.
	 */
	private final void postEvent(int type) {
		if (eventDispatcher != null) {
			eventDispatcher.sendEmpty(type);
		}
	}
	
	public void setPaused(boolean p) {
		try {
			paused = p;
		} catch (ControlException e) {
		}
	}
	
	public boolean isPaused() {
		return paused;
	}
	
	/**
	 * Runs only with fullscreen enabled. If the view is larger than the video in both dimensions,
	 * it is stretched to its parent and mode 4 is scheduled. Otherwise, in the fullscreen state,
	 * both fullscreen buttons are disabled and given their disabled images.
	 */
	private final void adjustVideoLayout(MediaPlayer mp) {
		if (BuildFlags.fullscreenEnabled) {
			if (videoView != null) {
				videoHeight = mp.getVideoHeight();
				videoWidth = mp.getVideoWidth();
				int videoViewHeight = videoView.getHeight();
				int videoViewWidth = videoView.getWidth();
				if (videoViewHeight > videoHeight && videoViewWidth > videoWidth) {
					android.view.ViewGroup.LayoutParams lp = videoView.getLayoutParams();
					lp.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
					lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
					scheduleScreenMode(4);
				}
				else {
					if (fullscreenButton != null && fullscreenOutButton != null && fullscreen) {
                        fullscreenButton.setEnabled(false);
                        fullscreenButton.setImageResource(R.drawable.video_fullscreen_disable);
                        fullscreenOutButton.setEnabled(false);
                        fullscreenOutButton.setImageResource(R.drawable.video_fullscreenout_disable);
                    }
				}
			}
		}
	}
	
	/**
	 * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
	 * one; the resizer runs after the current callback returns.
	 */
	private final void scheduleScreenMode(int mode) {
		try {
			handler = new Handler();
			VideoResizer resizer = new VideoResizer(mode, rootView, this, videoView);
			handler.post(resizer);
		} catch (ControlException e) {
		}
	}
	
	/**
	 * After seeking, it saves and redraws from savedPosition so the label and bar follow the new
	 * position.
	 */
	public void seekToPosition(int position) {
		if (videoView != null) {
			videoView.seekTo(position);
		}
		savePosition();
		refreshPlayTime();
		refreshProgress();
	}
	
	/**
	 * Draws the target position before seeking so the controls respond at once, then resumes
	 * playback; the skip buttons use it.
	 */
	public void jumpTo(int position) {
		try {
			postEvent(4);
			updatePlayTime(position);
			updateProgress(position);
			seekToPosition(position);
			resumePlayback();
		} catch (ControlException e) {
		}
	}
	
	/**
	 * Pauses (which saves the position), shows the play button and stops the timer; both the pause
	 * click and a drag start use it.
	 */
	public void stopPlayback() {
		try {
			pausePlayback();
			showPlayButton();
			cancelProgressTimer();
		} catch (ControlException e) {
		}
	}
	
	/**
	 * Seeks back to savedPosition only if the player has moved from it, then starts playback, sets
	 * paused true, shows the pause button and restarts the timer.
	 */
	public void resumePlayback() {
		if (videoView != null) {
			int currPos = videoView.getCurrentPosition();
			if (currPos != savedPosition) {
				seekToPosition(savedPosition);
			}
		}
		startPlayback();
		setPaused(true);
		showPauseButton();
		startProgressTimer();
	}
	
	public int getSavedPosition() {
		return savedPosition;
	}
	
	/**
	 * Skipped while getDuration is not positive, for example before preparation, so an unprepared
	 * view cannot overwrite the saved position.
	 */
	public void savePosition() {
		if (videoView != null) {
			if (videoView.getDuration() > 0) {
				savedPosition = videoView.getCurrentPosition();
			}
		}
	}
	
	/**
	 * A null uri is ignored; once the new video is prepared, onPrepared runs again.
	 */
	public void setVideoUri(Uri uri) {
		if (uri != null) {
			if (videoView != null) {
				videoView.setVideoURI(uri);
			}
		}
	}
	
	public void refreshProgress() {
		try {
			updateProgress(getSavedPosition());
		} catch (ControlException e) {
		}
	}
	
	public int getVideoWidth() {
		return videoWidth;
	}
	
	public int getVideoHeight() {
		return videoHeight;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mediaplayer, int percent) {
		try {
			// Secondary progress stays frozen while a drag is pending.
			if (!hasSeekTarget() && positionBar != null) {
				positionBar.setSecondaryProgress(percent);
			}
		} catch (ControlException e) {
		}
	}

	@Override
	public void onCompletion(MediaPlayer mediaplayer) {
		try {
			postEvent(0);
		} catch (ControlException e) {
		}
	}

	@Override
	public boolean onError(MediaPlayer mediaplayer, int i, int j) {
		boolean ret = false;
		try {
			postEvent(6);
			ret = true;
		} catch (ControlException e) {
		}
		return ret;
	}

	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		// Duration is valid only once the player is prepared, and the buffering, seek and
		// completion listeners need the MediaPlayer itself.
		duration = mediaplayer.getDuration();
		mediaplayer.setOnBufferingUpdateListener(this);
		mediaplayer.setOnSeekCompleteListener(this);
		mediaplayer.setOnCompletionListener(this);
		mediaPlayerRef = new WeakReference<MediaPlayer>(mediaplayer);
		showTime(duration, totalTimeView);
		adjustVideoLayout(mediaplayer);

		postEvent(5);
		postEvent(2);
		// Draws the saved position, so a position kept from before preparation reappears on the
		// bar and label.
		updateProgress(getSavedPosition());
		updatePlayTime(getSavedPosition());

		if (videoView != null) {
			videoView.requestFocus();
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// Recorded on every change so onSeekComplete knows whether the last move came from the
		// user.
		userSeeking = fromUser;
		if (fromUser) {
			// Preview only: the label shows the time the drag points at, and the seek waits until
			// onStopTrackingTouch.
			int position = VideoPlayerController.fractionOf(duration, progress);
			showTime(position, playTimeView);
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer mediaplayer) {
		postEvent(5);
		if (userSeeking) {
			postEvent(2);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar) {
		try {
			// The start progress is recorded only if some seeking is possible; otherwise
			// pendingSeek stays -1 and the drag end does not seek.
			if (canSeek(true) || canSeek(false)) {
				pendingSeek = seekbar.getProgress();
				stopPlayback();
			}
			postEvent(1);
		} catch (ControlException e) {
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar) {
		try {
			// The copy is taken first because clearSeekTarget resets pendingSeek to -1.
			int goingTo = pendingSeek;
			if (hasSeekTarget()) {
				clearSeekTarget();
				int progress = seekbar.getProgress();
				// Direction compares the end progress with the start, so 30 to 55 is forward, and
				// an unchanged value counts as backward.
				boolean fwd = (progress - goingTo) > 0;
				if (canSeek(fwd)) {
					postEvent(4);
					int position = VideoPlayerController.fractionOf(duration, progress);
					seekToPosition(position);
				}
				else {
					// Seeking in that direction is not allowed, so the bar returns to where the
					// drag began.
					seekbar.setProgress(goingTo);
				}
			}

			// Playback resumes after every drag end, even when no seek happened.
			showPauseButton();
			resumePlayback();

			postEvent(2);
		} catch (ControlException e) {
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent) {
		// For press feedback, ACTION_DOWN shows the image at index 1 and any other action restores
		// index 0.
		if (view instanceof ImageButton) {
			int[] imgIds = null;
			ImageButton btn = (ImageButton) view;
			switch (btn.getId()) {
			case R.id.playButton:
				imgIds = VideoPlayerController.playImageIds;
				break;
			case R.id.pauseButton:
				imgIds = VideoPlayerController.stopImageIds;
				break;
			case R.id.forwardButton:
				imgIds = VideoPlayerController.nextImageIds;
				break;
			case R.id.rewindButton:
				imgIds = VideoPlayerController.prevImageIds;
				break;
			case R.id.fsButton:
				imgIds = VideoPlayerController.fullscreenImageIds;
				break;
			case R.id.fsOutButton:
				imgIds = VideoPlayerController.fullscreenOutImageIds;
				break;
			default:
				break;
			}
			if (imgIds != null && imgIds.length == 2) {
				boolean down = motionevent.getAction() == MotionEvent.ACTION_DOWN;
				btn.setImageResource(imgIds[down ? 1 : 0]);
			}
		}

		if (motionevent.getAction() == MotionEvent.ACTION_DOWN) {
			postEvent(1);
		}
		else if (motionevent.getAction() == MotionEvent.ACTION_UP) {
			postEvent(2);
		}
		// Returning true consumes every touch, so Android does not pass it on to the view's own
		// touch handling.
		return true;
	}

	@Override
	public void onClick(View view) {
		try {
			switch (view.getId()) {
			case R.id.rewindButton:
				// Each skip button acts only when the video can seek in its direction.
				if (canSeek(false)) {
					jumpTo(computeSkipPosition(false));
				}
				break;
			case R.id.playButton:
				if (isNotPlaying()) {
					resumePlayback();
					showPauseButton();
				}
				break;
			case R.id.pauseButton:
				if (isPausable()) {
					stopPlayback();
					// The pause click clears the paused flag that resumePlayback sets.
					setPaused(false);
					showPlayButton();
				}
				break;
			case R.id.forwardButton:
				if (canSeek(true)) {
					jumpTo(computeSkipPosition(true));
				}
				break;
			case R.id.fsButton:
				scheduleScreenMode(4);
				showExitFullscreenButton();
				// adjustVideoLayout checks this flag before it disables the fullscreen buttons.
				fullscreen = true;
				break;
			case R.id.fsOutButton:
				scheduleScreenMode(5);
				showEnterFullscreenButton();
				fullscreen = false;
				break;
			default:
				break;
			}
			// Every click, matched or not, posts event 3 after its action.
			postEvent(3);
		} catch (ControlException e) {
		}
	}
	
	private static final String encodedLabel;

	static {
		String label = null;
		try {
			label = new String(App.substring("", 71));
		} catch (ControlException e) {
		}
		encodedLabel = label;
	}
}
