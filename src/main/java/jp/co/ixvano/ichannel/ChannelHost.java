/*
 * Interface that the shared channel components call back into: they read the key and the viewer's
 * state before acting, and send intents out through sendBroadcast.
 */
package jp.co.ixvano.ichannel;

import android.content.Intent;

/**
 * What the application offers the channel list, the request scheduler and the common-ID monitor.
 */
public interface ChannelHost {

    /** Key added to the video channel's URL, or null. */
    String getChannelHostKey();

    /** True while the viewer is in front to take a broadcast. */
    boolean isHostEnabled();

    /** True while the viewer is in front and handles the common ID itself. */
    boolean isSuspended();

    void sendBroadcast(Intent intent);
}
