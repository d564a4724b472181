/*
 * Creates and configures channel-list downloads. The factory methods fix the mode (0 or 1), the
 * position code and, for mode 1, the flag, each with an optional single listener. Each Channel
 * then carries mutable per-download state that the scheduler reads and sets: label, stored state,
 * alarm values, status flags and error. Mode selects the stored preference and the header name.
 * dispatchListeners notifies the download's own listeners, then passes its error to every chained
 * download, recursively.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import java.util.ArrayList;

/**
 * Creates the channel-list downloads that {@link RequestScheduler} queues. Mode 0 is the primary
 * list (ChannelIntent2's code bundle, the primary alarm), mode 1 the secondary list (the flagged
 * bundle, the secondary alarm). The code is the channel's position: 1 restarts a running download
 * of the same mode, any other code joins it.
 */
public final class ChannelFactory {

    /** Label of a download that starts from its first part. */
    public static final String defaultLabel = "";

    /** State of a channel for which nothing is stored. */
    public static final String defaultState = null;

    /** Paths of the two lists on the server; the sources do not hold them (empty, as hidden strings are at run time). */
    private static final String PRIMARY_PATH = "";
    private static final String SECONDARY_PATH = "";

    private ChannelFactory() {
    }

    /**
     * Mode 0 downloads always get a false flag.
     */
    public static Channel createFromCode(int code, RequestScheduler.ResultListener listener) {
        return new Channel(0, code, false, listener);
    }

    public static Channel createFromFlag(int code, boolean flag, RequestScheduler.ResultListener listener) {
        return new Channel(1, code, flag, listener);
    }

    /**
     * The constructor skips a null listener, so this download has no listeners of its own.
     */
    public static Channel openDefault(int code) {
        return createFromCode(code, null);
    }

    public static Channel openChannel(int code, boolean flag) {
        return createFromFlag(code, flag, null);
    }

    /** Forgets the stored state of both lists. */
    public static void resetFactory(Context context) {
        // Clears both stored states and writes them in one commit.
        AppSettings prefs = new AppSettings(context);
        prefs.clearCoverUrl();
        prefs.clearLastSearch();
        prefs.commit();
    }

    /**
     * One download of a channel list, queued and run by RequestScheduler's queue and worker.
     */
    public static class Channel {
        private final int mode;
        private final int position;
        private final boolean secure;
        /**
         * Starts at defaultLabel; setLabel stores the label for the next part.
         */
        private String label = defaultLabel;
        /**
         * Null means nothing is stored; isDefaultState compares against it.
         */
        private String state = defaultState;
        private String alarmMinutes = null;
        private String alarmSeconds = null;
        private boolean enabled = false;
        private boolean finished = false;
        private boolean pending = false;
        /**
         * Starts true, so a download retries unless setRetry(false) is called.
         */
        private boolean retry = true;
        /**
         * cancelled and completed only go from false to true; no method resets them.
         */
        private boolean cancelled = false;
        private boolean completed = false;
        private ErrorInfo error = null;
        private final ArrayList<RequestScheduler.ResultListener> listeners = new ArrayList<RequestScheduler.ResultListener>();
        private final ArrayList<Channel> chained = new ArrayList<Channel>();

        public Channel(int mode, int position, boolean secure, RequestScheduler.ResultListener listener) {
            this.mode = mode;
            this.position = position;
            this.secure = secure;
            if (listener != null) {
                listeners.add(listener);
            }
        }

        public int getMode() {
            return mode;
        }

        public int getPosition() {
            return position;
        }

        /** Secondary lists only: download only when there is something to download for. */
        public boolean isSecure() {
            return secure;
        }

        /** URL of the list: server address and the path of the mode. */
        public String getErrorMessage() {
            // Returns DeviceInfo.getSecondaryToken whatever the mode; only getSuffix and getName
            // depend on the mode.
            return DeviceInfo.getSecondaryToken();
        }

        public String getSuffix() {
            return mode == 0 ? PRIMARY_PATH : SECONDARY_PATH;
        }

        /** Name of the header that carries the label; the server answers the next label under it. */
        public String getName() {
            // Mode 0 uses getKeyJ, and every other mode getKeyC.
            return mode == 0 ? RequestScheduler.getKeyJ() : RequestScheduler.getKeyC();
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /** Reads the stored state of the list (the titles kept from its last download). */
        public void loadState(Context context) {
            AppSettings prefs = new AppSettings(context);
            // Mode 0 reads the cover URL preference, any other mode the last search; resetFactory
            // clears these same two.
            state = mode == 0 ? prefs.getCoverUrl() : prefs.getLastSearch();
        }

        public void setState(String state) {
            this.state = state;
        }

        public boolean isDefaultState() {
            // Written to work whatever defaultState holds; as defaultState is null, only a null
            // state counts as default.
            return state == null ? defaultState == null : state.equals(defaultState);
        }

        /** Minutes and seconds of the next alarm, as the server sent them. */
        public void setSession(String alarmMinutes, String alarmSeconds) {
            this.alarmMinutes = alarmMinutes;
            this.alarmSeconds = alarmSeconds;
        }

        public String getSessionId() {
            // Gives the minutes value from setSession; getSessionKey gives the seconds.
            return alarmMinutes;
        }

        public String getSessionKey() {
            return alarmSeconds;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public boolean isFinished() {
            return finished;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public boolean isPending() {
            return pending;
        }

        public void setPending(boolean pending) {
            this.pending = pending;
        }

        /** A retrying download tries its requests again and reports account errors to the user. */
        public boolean isPersistent() {
            return retry;
        }

        public void setRetry(boolean retry) {
            this.retry = retry;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        public void cancel() {
            cancelled = true;
        }

        public boolean isCompleted() {
            return completed;
        }

        public void markCompleted() {
            completed = true;
        }

        public ErrorInfo getHandler() {
            return error;
        }

        public void setError(ErrorInfo error) {
            this.error = error;
        }

        /** The server ended the service (status 255): the stored lists are dropped. */
        public boolean isTerminate() {
            // False while no error is set.
            return error != null && error.getCode() == 255;
        }

        /** Another download of the same list joins this one and is finished with it. */
        public void chainAfter(Channel request) {
            // A chained download is not notified here but when this one dispatches, and it then
            // takes this one's error.
            chained.add(request);
        }

        public void dispatchListeners() {
            // Own listeners are notified first, then each chained download in the order it was
            // chained.
            for (RequestScheduler.ResultListener listener : listeners) {
                listener.onResult(this);
            }
            for (Channel request : chained) {
                // Overwrites the chained download's own error, even when this error is null.
                request.setError(error);
                request.dispatchListeners();
            }
        }
    }
}
