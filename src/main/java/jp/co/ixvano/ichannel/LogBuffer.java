/*
 * Keeps one process-wide list of captured lines and one daemon Timer. attach starts a reader task
 * at once and a flush task a second later, both repeating every second; detach cancels the timer
 * and runs one final flush after it stops. addLines locks the list itself, and any other user of
 * getLines must lock it too, since the shared list is handed out directly.
 */
package jp.co.ixvano.ichannel;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Holds the log lines that ProcessOutputReader captures until LogFlushTask writes them out.
 */
public final class LogBuffer {
    private static final LogBuffer instance = new LogBuffer();

    private final List<String> lines = new ArrayList<String>();
    private Timer timer;

    private LogBuffer() {
    }

    public static LogBuffer getInstance() {
        return instance;
    }

    public void addLines(List<String> newLines) {
        synchronized (lines) {
            lines.addAll(newLines);
        }
    }

    /** The buffered lines; LogFlushTask takes the ones it writes out of this list, locking it. */
    public List<String> getLines() {
        return lines;
    }

    /** Starts capturing the process output and writing it out, once a second. */
    public synchronized void attach(Context context) {
        // The null check makes a second attach do nothing until detach clears the timer.
        if (timer == null) {
            timer = new Timer(true);
            timer.schedule(new ProcessOutputReader(), 0, 1000);
            timer.schedule(new LogFlushTask(), 1000, 1000);
        }
    }

    public synchronized void detach(Context context) {
        if (timer != null) {
            timer.cancel();
            timer = null;
            new LogFlushTask().flush();
        }
    }
}
