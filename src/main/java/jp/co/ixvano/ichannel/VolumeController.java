package jp.co.ixvano.ichannel;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import java.util.Timer;

import org.apache.cordova.App;

/**
 * Handles user action for sound volume controls.
 */
public class VolumeController implements
        SeekBar.OnSeekBarChangeListener,
        View.OnClickListener,
        View.OnTouchListener
{
    private static final String VOLUME_PREFIX;

    static {
        String prefix = null;
        try {
            prefix = new String(App.substring("", 585));
        } catch (VolumeControlException e) {
        }
        VOLUME_PREFIX = prefix;
    }

    /** volume seekbar. */
    private SeekBar volumeSeekBar;
    /** UI view. */
    private View view;
    
    /** Key repeat task. */
    private KeyRepeatTask repeatTask;
    /** {@link Timer} for key repeat. */
    private Timer repeatTimer;
    /** Android audio manager. */
    private AudioManager audioManager;
    /** Mute state flag. */
    private boolean muted;
    /** the volume before mute is toggled. */
    private int savedVolume;
    /** holder of the handler for UI callbacks. */
    private EventDispatcher handlerHolder;
    /** Mute button. */
    private ImageButton muteButton;

    /**
     * Constructs a new volume controller using a layout interface.
     * 
     * @param view a valid view
     * @param handler handler for UI callbacks
     * @param context Android context
     */
    public VolumeController(
            final View view,
            final Handler handler,
            final Context context
    ) {
        if ((view == null) || (handler == null) || (context == null)) {
            throw new IllegalArgumentException();
        }
        audioManager = (AudioManager) context.getSystemService(StringDecoder.insert(146, ""));
        this.view = view;
        volumeSeekBar = (SeekBar) view.findViewById(R.id.volumeControl);
        muteButton = (ImageButton) view.findViewById(R.id.muteButton);
        handlerHolder = new EventDispatcher(handler);

        savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // set the seekbar using the currently active values.
        volumeSeekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        volumeSeekBar.setProgress(savedVolume);
        setMuted(savedVolume == 0);
        this.view.setOnTouchListener(this);
        this.view.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        volumeSeekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * Applies the mute value to the Android audio manager.
     * 
     * @param muted mute state
     */
    private final void applyMute(final boolean muted)
    {
        this.muted = muted;
        if (audioManager != null) {
            audioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    this.muted ? 0
                            : savedVolume,
                    0);
        }
    }

    /**
     * Increments a volume value by 1 with a ceiling at <code>max</code>.
     * 
     * @param value a valid volume value
     * @param max ceiling for the result
     * @return a volume level in the range 0..max
     */
    private static int increment(final int value, final int max) {
        final int result = value + 1;
        return result <= max ? result
                : max;
    }

    /**
     * Notifies registered handler of an UI event.
     * 
     * @param action UI action (1: touch started, 2: touch ended, 3: clicked)
     */
    private final void notifyHandler(final int action)
    {
        if (handlerHolder != null) {
            handlerHolder.sendEmpty(action);
        }
    }

    /**
     * Sets the current volume level to Android audio manager and saves it.
     * 
     * @param newValue new volume level
     */
    private final void applyVolume(final int newValue)
    {
        if (audioManager != null) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    newValue,
                    0);
            savedVolume = newValue;
        }
    }

    /**
     * Decrements a volume value by 1 with a floor at <code>min</code>.
     * 
     * @param value a valid volume value
     * @param min floor for the result
     * @return a volume level in the range min..max
     */
    private static int decrement(final int value, final int min) {
        final int result = value - 1;
        return result >= min ? result
                : min;
    }

    /**
     * Updates the mute icon.
     */
    private final void updateMuteIcon()
    {
        try {
            if (muteButton != null) {
                int resId = muted ? R.drawable.video_mute_on
                        : R.drawable.video_mute_off;
                muteButton.setImageResource(resId);
            }
        } catch (VolumeControlException e) {
        }
    }

    /**
     * Sets the mute state.
     * 
     * @param muted mute state
     */
    public void setMuted(final boolean muted)
    {
        try {
            applyMute(muted);
            updateMuteIcon();
        } catch (VolumeControlException e) {
        }
    }

    /**
     * release this instance resources.
     */
    public void release()
    {
        try {
            setMuted(false);
            stopRepeat();
            if (handlerHolder != null) {
                handlerHolder.clear();
                handlerHolder = null;
            }
            if (muteButton != null) {
                muteButton.setOnClickListener(null);
                muteButton = null;
            }
            if (volumeSeekBar != null) {
                volumeSeekBar.setOnSeekBarChangeListener(null);
                volumeSeekBar = null;
            }
            if (view != null) {
                view.setOnTouchListener(null);
                view.setOnClickListener(null);
                view = null;
            }
            audioManager = null;
        } catch (VolumeControlException e) {
        }
    }

    @Override
    public void onClick(final View v) {
        try {
            notifyHandler(3);
            onMuteClicked(v);
        } catch (VolumeControlException e) {
        }
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        applyVolume(progress);
        setMuted(progress == 0);
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        try {
            notifyHandler(1);
        } catch (VolumeControlException e) {
        }
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        try {
            savedVolume = seekBar.getProgress();
            notifyHandler(2);
        } catch (VolumeControlException e) {
        }
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        boolean result;
        try {
            result = true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                notifyHandler(1);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                notifyHandler(2);
            }
        } catch (VolumeControlException e) {
            result = false;
        }
        return result;
    }

    /**
     * Handles click events for the mute button.
     * 
     * @param v view
     */
    public void onMuteClicked(final View v)
    {
        // ignore clicks when seekbar is at the beginning.
        if ((volumeSeekBar != null) && (volumeSeekBar.getProgress() != 0)) {
            toggleMute();
        }
    }

    /**
     * Toggles the mute state.
     */
    public void toggleMute()
    {
        setMuted(!muted);
    }

    /**
     * Starts key repeat for the given key event.
     * 
     * @param event Android {@link KeyEvent}
     */
    public void startRepeat(final KeyEvent event)
    {
        stopRepeat();
        if ((handlerHolder != null) && (repeatTask == null) && (repeatTimer == null)) {
            final Handler handlerRef = handlerHolder.get();
            if (handlerRef != null) {
                repeatTask = new KeyRepeatTask(event, handlerRef);
                repeatTimer = new Timer(true);
                repeatTimer.schedule(repeatTask, 300L, 300L);
            }
        }
    }

    /**
     * Consumes volume key events.
     * 
     * @param keyEvent Android KeyEvent
     * @return true when a volume key was consumed; false otherwise
     */
    public boolean handleVolumeKey(final KeyEvent keyEvent)
    {
        boolean result = false;
        if (keyEvent != null) {
            try {
                final int keyCode = keyEvent.getKeyCode();
                if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                        || (keyCode == KeyEvent.KEYCODE_VOLUME_UP))
                {
                    if (keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                        result = true;
                    } else {
                        final boolean isVolumeDown = (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN);
                        if ((audioManager != null) && (volumeSeekBar != null)) {
                            // while muted the stream volume is 0, so use the saved value
                            final int currentValue = muted ? savedVolume
                                    : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            final int newValue = isVolumeDown ? decrement(currentValue, 0)
                                    : increment(currentValue, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
                            // set the value
                            volumeSeekBar.setProgress(newValue);
                            applyVolume(newValue);
                            setMuted(newValue == 0);
                        }
                        result = true;
                    }
                }
            } catch (VolumeControlException e) {
            }
        }
        return result;
    }

    /**
     * Stop key repeat and clear {@link KeyRepeatTask} and {@link Timer}.
     */
    public void stopRepeat()
    {
        if (repeatTimer != null) {
            repeatTimer.purge();
            repeatTimer.cancel();
            repeatTimer = null;
        }
        if (repeatTask != null) {
            repeatTask.cancel();
            repeatTask = null;
        }
    }

}
