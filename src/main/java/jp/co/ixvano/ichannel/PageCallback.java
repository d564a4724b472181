/*
 * Hosts an inflated video layout inside a LinearLayout and coordinates a playback controller, a
 * volume panel, a sliding control bar and an auto-hide timer. Construction inflates the layout and
 * builds those helpers, which share one ViewHandler; that handler maps integer command messages
 * posted to it back onto methods here, reaching the view through a weak reference. Attaching to a
 * window puts the host Activity into playback mode (fullscreen, music volume stream, full-sensor
 * orientation, a registered NoisyReceiver). close() reverses that and then tears down every helper
 * and detaches the view. Instance state carries the URI and position through a Parcel, and
 * subclasses supply the prepare, release and closed callbacks.
 */
package jp.co.ixvano.ichannel;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.VideoView;

import java.lang.ref.WeakReference;

/**
 * Custom video player view container hosting playback overlays and control surfaces.
 *
 * This view manages fullscreen state, playback controls, volume UI, and lifecycle
 * callbacks initiated by the host activity.
 */
public abstract class PageCallback extends LinearLayout implements View.OnTouchListener {
	
	/**
	 * Parcelable view state holding the video URI as a string and the last playback position.
	 */
	private static class SavedState extends BaseSavedState {
		/**
		 * Required by the Parcelable contract so the framework can rebuild a SavedState from a
		 * Parcel or allocate an array of them.
		 */
		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator() {
	        public SavedState createFromParcel(Parcel in) {
	            return new SavedState(in);
	        }

	        public SavedState[] newArray(int size) {
	            return new SavedState[size];
	        }
	    };
		
		private String savedUri;
		private int savedPosition;
		
		public SavedState(Parcel source) {
		    super(source);    
		    // Reads in the same order writeToParcel writes (super state, then the string, then the
		    // int), so the two methods must change together.
		    savedUri = source.readString();
	        savedPosition = source.readInt();
		}
		
		/**
		 * Used when saving; the URI stays null and the position stays 0 unless the setters are
		 * called.
		 */
		public SavedState(Parcelable superState) {
		    super(superState);
		}
		
		public int getSavedPosition() {
	        return savedPosition;
	    }

	    public void setSavedPosition(int savedPosition) {
	    	try {
	    		this.savedPosition = savedPosition;
	    	} catch (ChannelStateException8 e) {
	    	}
	    }

	    public void setSavedUri(String savedUri) {
	    	try {
	    		this.savedUri = savedUri;
	    	} catch (ChannelStateException8 e) {
	    	}
	    }

	    @Override
	    public void writeToParcel(Parcel out, int flags) {
	    	try {
	    		super.writeToParcel(out, flags);
	    		out.writeString(savedUri);
	    		out.writeInt(savedPosition);
	    	} catch (ChannelStateException8 e) {
	    	}
	    }

	    public String getSavedUri() {
			return savedUri;
		}
	}
	
    /**
     * Dispatches CMD_* codes to the owning view. The owner is held only through a WeakReference,
     * so a queued message doesn't keep a detached view alive; after clearActivity, or once the
     * owner is collected, every message is dropped.
     */
    private static class ViewHandler extends Handler {

    	private WeakReference<PageCallback> ownerRef;
        
        public ViewHandler(PageCallback owner) {
            ownerRef = new WeakReference<PageCallback>(owner);
        }
        
        /**
         * Called from releaseViews so that messages still queued after teardown are ignored
         * instead of reaching helpers that were already released and nulled.
         */
        public void clearActivity() {
        	if (ownerRef != null) {
        		ownerRef.clear();
        		ownerRef = null;
        	}
        }
                
        @Override
        public void handleMessage(android.os.Message msg) {
        	try {
	        	if (ownerRef == null)
	        		return;
	        	
	        	PageCallback owner = ownerRef.get();
	        	if (owner == null)
	        		return;
	        	
	            // Each code maps to one owner method; CMD_PLAYER_CLOSE and CMD_PLAYER_COMPLETE
	            // both end in onPlaybackClosed.
	            switch (msg.what) {
	            case CMD_HIDE_CONTROLS:
	            	owner.hideControls();
	            	break;
	            case CMD_SHOW_CONTROLS:
	            	owner.showControls();
	            	break;
	            case CMD_RESTART_TIMER:
	            	owner.restartHideTimer();
	            	break;
	            case CMD_TOGGLE:
	            	owner.pausePlayer();
	            	playerControlOf(owner).setPaused(false);
	            	break;
	            case CMD_RESUME:
	            	owner.startPlayback();
	            	break;
	            case CMD_DISMISS:
	            	owner.close();
	            	break;
	            case CMD_CLEAR_TIMER:
	            	owner.cancelHide();
	            	break;
	            case CMD_START_TIMER:
	            	owner.scheduleHide();
	            	break;
	            case CMD_VOLUME:
	        		// Only a KeyEvent payload is forwarded to the volume handler; a missing or
	        		// differently typed object is ignored.
	        		if (msg.obj != null && msg.obj instanceof KeyEvent)
	        			owner.handleVolumeKey((KeyEvent)msg.obj);
	            	break;
	            case CMD_PLAYER_READY:
	            	owner.onPrepareRequested();
	            	break;
	            case CMD_PLAYER_CLOSE:
	            	owner.onPlaybackClosed();
	            	break;
	            case CMD_PLAYER_RELEASE:
	            	owner.onReleaseRequested();
	            	break;
	            case CMD_PLAYER_COMPLETE:
	        		owner.onPlaybackClosed();
	            	break;
	            case CMD_SYNC_STATE:
	            	owner.initPlayerControls();
	            	break;
	            // Codes outside the CMD_* set fall back to the default Handler behavior.
	            default:
	                super.handleMessage(msg);
	            }
        	} catch (ChannelStateException8 e) {
        	}
        }

    }
    
    /**
     * Called once from each constructor. It inflates the layout, makes this view its own touch
     * listener, and creates the ViewHandler before the helpers that take it. With no Context
     * nothing is built, every helper field stays null, and the null checks throughout the class
     * let later calls do nothing.
     */
    private final void initViews() {
    	try {
	    	Context context = getContext();
	    	if (context == null)
	    		return;
	    	
	    	// A view needs an id for the framework to save and restore its instance state, so
	    	// onSaveInstanceState depends on this.
	    	setId(R.id.view_video_player);
			
	        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
	        		StringDecoder.insert(507, ""));
	        
	        addView(inflater.inflate(R.layout.video, null));
	        setOnTouchListener(this);
			handler = new ViewHandler(this);
	        videoView = (VideoView)findViewById(R.id.videoView);
	        volumeBase = (LinearLayout)findViewById(R.id.volumeBase);
	        
	        volumeController = new VolumeController(volumeBase, handler, context);
	        overlayController = new SlidingPanel(volumeBase);
	        
	        controlBase = (LinearLayout)findViewById(R.id.videoCtrlBase);
	        playerControl = new VideoPlayerController(controlBase, handler, videoView);
	        controlsHelper = new SyncJob(controlBase);
    	} catch (ChannelStateException8 e) {
    	}
    }

    @Override
    public void onStartTemporaryDetach() {
    	super.onStartTemporaryDetach();
    }

	@Override
    public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
    }
	
	/**
	 * Never intercepts, so touches go to the child views first.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	/**
	 * Playback is restored only when a URI was saved and the position isn't negative; otherwise
	 * close() exits playback mode and removes the view. A state of any other type is ignored
	 * entirely, including its superclass part.
	 */
	@Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        
        String uri = ss.getSavedUri();
        int pos = ss.getSavedPosition();
        
        if (uri != null && pos >= 0) {
        	setVideoUri(Uri.parse(uri));
        	seekTo(pos);
        } else {
        	close();
        }
    }

    /**
     * Saves the URI if one was set, and saves a position only while both videoView and
     * playerControl exist; otherwise the saved position stays at its default of 0.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        
        if (videoUri != null)
        	ss.setSavedUri(videoUri.toString());
        
        if (videoView != null && playerControl != null) {
	        int pos = playerControl.getSavedPosition();
	        
	        // A zero from the controller keeps the previous value: with 0 reported and
	        // lastPosition at 4200, 4200 is saved. Any non-zero value replaces lastPosition.
	        if (pos != 0)
	        	lastPosition = pos;
	
	        ss.setSavedPosition(lastPosition);
        }
        
        // Playback is paused every time state is saved.
        pausePlayer();
        
        return ss;
    }

    private static final String lookupKey;
    
    static {
		String key = null;
		try {
			key = new String(StringDecoder.insert(6, ""));
		} catch (ChannelStateException8 e) {
		}
		lookupKey = key;
	}
    
    /**
     * Message codes handled by ViewHandler.handleMessage; they must stay distinct because they are
     * case labels in one switch.
     */
    private static final int CMD_DISMISS = 0;
    private static final int CMD_CLEAR_TIMER = 1;
    private static final int CMD_START_TIMER = 2;
    private static final int CMD_RESTART_TIMER = 3;
    private static final int CMD_PLAYER_RELEASE = 4;
    private static final int CMD_PLAYER_CLOSE = 5;
    private static final int CMD_PLAYER_READY = 6;
    private static final int CMD_PLAYER_COMPLETE = 7;
    private static final int CMD_SHOW_CONTROLS = 8;
    private static final int CMD_HIDE_CONTROLS = 9;
    private static final int CMD_VOLUME = 10;
	private static final int CMD_SYNC_STATE = 11;
    private static final int CMD_RESUME = 12;
    private static final int CMD_TOGGLE = 13;

    private ViewHandler handler;
    private SyncJob controlsHelper;
    private VideoPlayerController playerControl;
    private SlidingPanel overlayController;
    private VideoView videoView;
    private Uri videoUri;
    /**
     * Captured by enterPlaybackMode before it overrides the Activity's volume stream, and restored
     * by exitPlaybackMode.
     */
    private int savedVolumeStream;
    /**
     * The Activity's requested orientation saved before full-sensor rotation is forced, and put
     * back on exit.
     */
    private int savedOrientation;
    private LinearLayout volumeBase;
    private VolumeController volumeController;
    private LinearLayout controlBase;
    /**
     * Last known position: seekTo sets it, onSaveInstanceState refreshes it from the controller,
     * and enterPlaybackMode seeks to it on every attach.
     */
    private int lastPosition;
    private NoisyReceiver noisyReceiver;
    /**
     * Auto-hide task set by scheduleHide; it stays non-null, even after it has run, until
     * cancelHide clears it.
     */
    private WeakPairTask hideRunnable;

	public PageCallback(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

	public PageCallback(Context context) {
        super(context);        
        initViews();
    }
	
	/**
	 * Sets one of two opposing window flags and clears the other, so fullscreen and
	 * force-not-fullscreen are never left set together; a non-Activity context does nothing.
	 */
	private final void handleFullscreen(boolean enable) {
    	Context context = getContext();
    	if (context != null) {
    		if (context instanceof Activity) {
	    		Activity activity = (Activity)context;
	    		Window window = activity.getWindow();
	    		if (enable) {
	    			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    			window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	    		} else {
	    			window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	    			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    		}
    		}
    	}
    }

    /**
     * Static accessor that lets the static ViewHandler reach the owner's private controller.
     */
    public static VideoPlayerController playerControlOf(PageCallback inst) {
    	return inst.playerControl;
    }
    
    /**
     * Hides and detaches the view, then releases each helper and nulls it, so later public calls
     * hit the null checks and do nothing. cancelHide must run before the handler is nulled,
     * because it needs the handler to remove the posted task.
     */
    private final void releaseViews() {
    	setVisibility(GONE);
    	
    	ViewParent parent = getParent();
    	if (parent != null && parent instanceof ViewGroup) {
    		ViewGroup viewGroup = (ViewGroup)parent;
    		viewGroup.removeView(this);
    	}
    	
    	cancelHide();
    	if (volumeController != null) {
    		volumeController.release();
    		volumeController = null;
    	}
    	
    	if (overlayController != null) {
    		overlayController.release();
    		overlayController = null;
    	}

        if (playerControl != null) {
        	playerControl.release();
        	playerControl = null;
        }
        
        if (controlsHelper != null) {
        	controlsHelper.release();
        	controlsHelper = null;
        }

    	if (handler != null) {
    		handler.clearActivity();
    		handler = null;
    	}
    	
    	volumeBase = null;
    	controlBase = null;
    	videoView = null;
    }
    
    public abstract void onPlayRequested(Activity activity, String url);
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	try {
    		super.onConfigurationChanged(newConfig);
    	} catch (ChannelStateException8 e) {
    	}
    }

    /**
     * Playback mode is entered on every attach, so a re-attached view re-applies the Activity
     * settings and seeks to lastPosition again.
     */
    @Override
    public void onAttachedToWindow() {
    	try {
    		super.onAttachedToWindow();
    		enterPlaybackMode();
    	} catch (ChannelStateException8 e) {
    	}
    }
    
    /**
     * A press toggles the overlay and cancels auto-hide so the overlay doesn't vanish while the
     * finger is down. A release schedules a hide only if the overlay is showing, so controls
     * hidden by the press stay hidden.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
    	try {
	    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (!overlayVisible())
		    		showControls();
				else
		    		hideControls();
				
				cancelHide();
	    	} else if (event.getAction() == MotionEvent.ACTION_UP) {
	    		if (overlayVisible())
	    			scheduleHide();
	    	}
    	} catch (ChannelStateException8 e) {
    	}
		// Returning false lets onTouchEvent still run, and it consumes the event.
		return false; 	
	}
    
    /**
     * Consumes every touch that reaches this view so it doesn't pass on to the views behind it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
	    return true;
	}
    
    /**
     * Back closes the player on key-up, Menu is reported as handled but does nothing, and every
     * other key is offered to the volume controller. A key the controller doesn't take returns
     * false.
     */
    private final boolean handleKeyEvent(KeyEvent event) {
		int code = event.getKeyCode();
		boolean handled = true;
		switch(code) {
		default:
			handled = handleVolumeKey(event);
			if (!handled)
				break;

			// Only a held key (repeat count above 0) starts auto-repeat; the first press does not.
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getRepeatCount() != 0
					&& volumeController != null)
				volumeController.startRepeat(event);
			if (event.getAction() == KeyEvent.ACTION_UP && volumeController != null)
				volumeController.stopRepeat();
				
			// Any key the volume controller handled brings the controls up and restarts the 3000
			// ms hide timer.
			showControls();
			scheduleHide();
			break;
		case KeyEvent.KEYCODE_BACK:
			if (event.getAction() == KeyEvent.ACTION_UP)
				close();
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
		}
	    return handled;
	}
    

    /**
     * The superclass dispatch runs first but its result is discarded; the return value comes only
     * from handleKeyEvent, so Back and Menu always count as handled.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled = false;
    	try {
			super.dispatchKeyEvent(event);
			handled = handleKeyEvent(event);
		} catch (ChannelStateException8 e) {
		}
	    return handled;
   	}
    
    public abstract void onReleaseRequested();

	private final void registerNoisyReceiver(Activity activity) {
		// Registers at most one receiver; the null check stops a second registration while one is
		// still active.
		if (noisyReceiver == null && activity != null) {
			noisyReceiver = new NoisyReceiver(handler);
    		activity.registerReceiver(noisyReceiver, NoisyReceiver.intentFilter());
    	}
	}
    
	/**
	 * Unregisters before releasing the receiver, and clears the field so a later enterPlaybackMode
	 * can register a fresh one.
	 */
	private final void unregisterNoisyReceiver(Activity activity) {
		if (noisyReceiver != null && activity != null) {
    		activity.unregisterReceiver(noisyReceiver);
			noisyReceiver.release();
			noisyReceiver = null;
    	}
	}
	
    /**
     * Saves the Activity's volume stream and orientation before overriding them, for
     * exitPlaybackMode to restore. Keeping the screen on and seeking to lastPosition happen even
     * when the context is not an Activity.
     */
    private final void enterPlaybackMode() {
    	Context context = getContext();
    	if (context != null && context instanceof Activity) {
    		Activity activity = (Activity)context;
	    	handleFullscreen(true);
			
			savedVolumeStream = activity.getVolumeControlStream();
			activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			savedOrientation = activity.getRequestedOrientation();
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
			registerNoisyReceiver(activity);
			hideKeyboard(activity);
    	}
    	
		setKeepScreenOn(true);
    	seekTo(lastPosition);
    }

    public abstract void onPrepareRequested();
    
    /**
     * Undoes enterPlaybackMode's Activity changes, then notifies the subclass through
     * onPlaybackClosed before letting the screen turn off.
     */
    private final void exitPlaybackMode() {
    	Context context = getContext();
    	if (context != null && context instanceof Activity) {
	    	Activity activity = (Activity)context;
	    	handleFullscreen(false);
	    	
	    	activity.setVolumeControlStream(savedVolumeStream);
			activity.setRequestedOrientation(savedOrientation);
			unregisterNoisyReceiver(activity);
    	}
		
    	onPlaybackClosed();
    	setKeepScreenOn(false);
    }
    
    public abstract void onPlaybackClosed();
    
    /**
     * Removes the posted hide task when a handler exists and drops the task's references either
     * way; it does nothing when no task is set.
     */
    public void cancelHide() {
    	try {
			if (hideRunnable != null) {
				if (handler != null)
					handler.removeCallbacks(hideRunnable);
				
				hideRunnable.clearReferences();
				hideRunnable = null;
			}
		} catch (ChannelStateException8 e) {
		}
    }    
    
    /**
     * True if either the overlay panel or the control bar reports visible; && binds tighter than
     * ||, so each side is null-checked on its own.
     */
    public boolean overlayVisible() {
    	return overlayController != null && overlayController.isVisible() || controlsHelper != null && controlsHelper.isVisible();
    }
    
    /**
     * The URI is remembered only while a controller exists, so after release it isn't recorded and
     * onSaveInstanceState won't save it.
     */
    public void setVideoUri(Uri uri) {
    	if (playerControl != null) {
    		playerControl.setVideoUri(uri);
        	videoUri = uri;
    	}
    }
    
    /**
     * Falls back to the window's decor view when nothing has focus, so a window token is still
     * available for hiding the soft keyboard.
     */
    public void hideKeyboard(Activity activity) {
    	InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(StringDecoder.insert(46, "")); 
    	if (inputManager != null) {
	    	View currentFocus = activity.getCurrentFocus();
	    	if (currentFocus == null)
	    		currentFocus = activity.getWindow().getDecorView();
	    	
	    	if (currentFocus != null)
	    		inputManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    	}
    }
    
    public void pausePlayer() {
    	if (playerControl != null)
    		playerControl.stopPlayback();
    }
    
    /**
     * Hides both parts together, and only when at least one reports visible and both helpers
     * exist.
     */
    public void hideControls() {
    	if (overlayController != null && controlsHelper != null && overlayVisible()) {
    		overlayController.hide();
    		controlsHelper.slideOut();
    	}
    }
    
    public void startPlayback() {
    	if (playerControl != null)
    		playerControl.resumePlayback();
    }
    
    /**
     * Shows both parts only when neither is visible, so a repeated call doesn't restart their
     * slide animation.
     */
    public void showControls() {
    	if (overlayController != null && controlBase != null && controlsHelper != null) {
    		if (!overlayVisible()) {
    			overlayController.show();
    			controlsHelper.slideIn();
    		}
    	}
    }

    /**
     * Cancels first so at most one hide task is queued, then posts a new WeakPairTask over the
     * control bar and overlay to run after 3000 ms.
     */
    public void scheduleHide() {
    	if (handler != null && controlsHelper != null && overlayController != null) {
    		cancelHide();
    		hideRunnable = new WeakPairTask(controlsHelper, overlayController);
			handler.postDelayed(hideRunnable, 3000);
    	}
    }
    
    /**
     * Restarts the countdown only if hideRunnable is set, so a CMD_RESTART_TIMER arriving with no
     * timer doesn't start one.
     */
    public void restartHideTimer() {
    	try {
			if (handler != null && hideRunnable != null)
				scheduleHide();
		} catch (ChannelStateException8 e) {
		}
    }

    /**
     * When paused, it resumes playback. Otherwise it refreshes the control readouts, shows the
     * controls and cancels auto-hide so they stay up. It does nothing when videoView is null.
     */
    public void togglePlayback() {
    	try {
			if (videoView != null) {
				if (playerControl.isPaused()) {
				 	startPlayback();
				} else {
		            initPlayerControls();
					showControls();
					cancelHide();
				}
			}
		} catch (ChannelStateException8 e) {
		}
    }
    
    public boolean handleVolumeKey(KeyEvent event) {
    	return volumeController != null ? volumeController.handleVolumeKey(event) : false;
    }
    
    /**
     * Saves the current position before refreshing the play-time and progress displays.
     */
    public void initPlayerControls() {
    	if (playerControl != null) {
        	playerControl.savePosition();
        	playerControl.refreshPlayTime();
        	playerControl.refreshProgress();
    	}
    }
    
    /**
     * Restores the Activity settings and calls onPlaybackClosed, then tears the view down;
     * afterwards the helpers are null, so the other public methods do nothing.
     */
    public void close() {
    	try {
			exitPlaybackMode();
			releaseViews();
		} catch (ChannelStateException8 e) {
		}
    }

    /**
     * lastPosition changes only when a controller exists, so after release a seek is dropped and
     * the old position kept.
     */
    public void seekTo(int pos) {
    	if (playerControl != null) {
    		playerControl.jumpTo(pos);
    	    this.lastPosition = pos;
    	}
    }
}
