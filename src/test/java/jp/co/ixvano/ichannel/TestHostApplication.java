package jp.co.ixvano.ichannel;

import android.app.Application;

/**
 * Host application for tests and the start command: stands in for ChannelApplication, whose base
 * class cannot be loaded on a Java runtime (see README). It keeps the viewer flag the viewer sets;
 * it holds no API key.
 */
public class TestHostApplication extends Application implements ApiKeyProvider, ChannelHost {
    private boolean viewerActive;

    @Override
    public String getUserAgentString() {
        return null;
    }

    @Override
    public void setViewerActive(boolean active) {
        viewerActive = active;
    }

    @Override
    public boolean isViewerActive() {
        return viewerActive;
    }

    @Override
    public boolean hasApiKey() {
        return viewerActive;
    }

    @Override
    public String getApiKey() {
        return null;
    }

    @Override
    public ChannelMode getChannelMode() {
        return ChannelMode.PRIMARY;
    }

    @Override
    public String getChannelHostKey() {
        return null;
    }

    @Override
    public boolean isHostEnabled() {
        return viewerActive;
    }

    @Override
    public boolean isSuspended() {
        return viewerActive;
    }
}
