package jp.co.ixvano.ichannel;

import android.os.Handler;

import java.util.TimerTask;

import org.apache.cordova.App;

/**
 * Timer task that sends an empty message 11 through the handler on each run.
 */
public class ProgressTimerTask
    extends TimerTask
{
    private static final String LABEL;

    static
    {
        String label = null;
        try
        {
            label = new String(App.substring("", 3));
        }
        catch (ChannelStateException4 ex)
        {
        }
        LABEL = label;
    }

    private EventDispatcher messageSink;

    public ProgressTimerTask(Handler handler)
    {
        messageSink = new EventDispatcher(handler);
    }

    /** Cancels the task and releases the dispatcher. */
    public void release()
    {
        cancel();
        if (null != messageSink)
        {
            messageSink.clear();
            messageSink = null;
        }
    }

    @Override
    public void run()
    {
        if (null != messageSink)
            messageSink.sendEmpty(11);
    }
}
