package jp.co.ixvano.ichannel;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

/**
 * Services offered to a plugin by the component hosting it.
 */
public interface PluginHost
{
    /**
     * Launch an intent for a result.
     * @param pluginResult {@link PluginBase} to notify upon result handling.
     * @param intent Intent to launch.
     * @param requestCode Request identifier.
     */
    public void startActivityForResult(PluginBase pluginResult, Intent intent, int requestCode);

    /**
     * Get the android activity associated with the host.
     * @return Current activity.
     */
    public Activity getActivity();

    /**
     * Get an executor service that can be used to spin up a new thread to perform a task.
     * @return {@link ExecutorService} that can be used to spin up a new tread.
     */
    public ExecutorService getExecutorService();

    /**
     * Send the result of plugin processing to the invoking plugin.
     * @param result Result of plugin processing.
     */
    public void sendPluginResult(PluginBase result);
    
    public Object callPlugin(String serviceName, Object jsonData);
}
