/*
 * Contract through which the viewer, services and HTTP code ask the hosting application for its
 * user agent, foreground state, API key and channel mode, and have it send broadcasts.
 */
package jp.co.ixvano.ichannel;

import android.content.Intent;

/**
 * What the application offers the viewer, the services and the HTTP layer: the web view's user
 * agent, whether the viewer is in front, the API key and the service mode.
 */
public interface ApiKeyProvider {

    enum ChannelMode {
        PRIMARY, FALLBACK
    }

    String getUserAgentString();

    void setViewerActive(boolean active);

    boolean isViewerActive();

    /** True while the viewer is in front to take a broadcast. */
    boolean hasApiKey();

    String getApiKey();

    ChannelMode getChannelMode();

    void sendBroadcast(Intent intent);
}
