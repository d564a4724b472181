/*
 * Intent that keeps the context it was built with, so openViewerWithFlag can later aim itself at
 * the viewer activity.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;
import android.content.Intent;

/**
 * Intent that opens the viewer; an alert start carries the alert's value and name.
 */
public class ChannelIntent3 extends Intent {
    public static final String EXTRA_VALUE = "";
    public static final String EXTRA_NAME = "";

    private final Context context;

    public ChannelIntent3(Context context) {
        this.context = context;
    }

    /** Opens the viewer with its reset flag set, so it starts with a fresh fetch. */
    public void openViewerWithFlag() {
        // Sets an explicit component, so the intent goes only to IChViewer.
        setClass(context, IChViewer.class);
        putExtra(IChViewer.EXTRA_RESET_SESSION, true);
    }
}
