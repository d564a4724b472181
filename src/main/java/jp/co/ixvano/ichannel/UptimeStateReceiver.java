/*
 * Tracks, in a 32-byte state file, how far the wall clock has drifted from the time elapsed since
 * boot. onReceive handles two specific broadcast actions and reads the file into the four long
 * fields through readState. It then rewrites the file through writeState with the current elapsed
 * time and wall time, and for the first action it also adds the measured drift to a running total.
 * The fields act only as scratch space between readState and writeState within a single onReceive
 * call. The third stored value is read and written back unchanged.
 */
package jp.co.ixvano.ichannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.MessageFormat;

import jp.co.ixvano.authmodule.AuthManager;

import org.apache.cordova.App;

public class UptimeStateReceiver extends BroadcastReceiver {

    private static final String LOG_TAG = AuthManager.LOG_TAG;
    private static String stateFileName;
    private static String dataDirName;
    static {
        try {
            // Both names come from StringDecoder at class load; a failure leaves any unassigned
            // name null.
            stateFileName = new String(StringDecoder.insert(6, ""));
            dataDirName = new String(StringDecoder.insert(37, ""));
        } catch (StaticInitFailure staticInitFailure) {
        }
    }
    /**
     * Elapsed-since-boot milliseconds at the last write.
     */
    private long lastElapsed;
    /**
     * Wall-clock milliseconds at the last write, since writeState always receives
     * System.currentTimeMillis() in this slot.
     */
    private long baseOffset;
    private long lastWall;
    /**
     * Running total of measured drift in milliseconds.
     */
    private long accumulated;

    // The state file holds four little-endian longs.
    private final boolean readState(File file) {
        // Clearing the fields first means any failed read leaves zeros, not values from an earlier
        // call.
        boolean z = false;
        this.lastElapsed = 0;
        this.baseOffset = 0;
        this.lastWall = 0;
        this.accumulated = 0;
        FileInputStream inputStream = null;
        byte[] stateBytes = new byte[32];
        try {
            inputStream = new FileInputStream(file);
            // One read call must fill all 32 bytes; anything shorter counts as a failed read and
            // returns false.
            if (inputStream.read(stateBytes) != stateBytes.length) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
                return z;
            }
        } catch (FileNotFoundException e3) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e4) {
                }
            }
            return z;
        } catch (IOException e5) {
            Log.logTrace(LOG_TAG, StringDecoder.insert(96, ""));
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e6) {
                }
            }
            return z;
        } catch (Throwable th) {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e7) {
                }
            }
            // Errors other than the I/O cases are rethrown after closing the stream, not turned
            // into false.
            throw th;
        }
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e2) {
            }
        }
        ByteBuffer wrap = ByteBuffer.allocate(32);
        wrap.put(stateBytes);
        wrap.position(0);
        // The byte order only matters for getLong, so setting it after put still decodes each
        // value as little-endian.
        wrap.order(ByteOrder.LITTLE_ENDIAN);
        this.lastElapsed = wrap.getLong();
        this.baseOffset = wrap.getLong();
        this.lastWall = wrap.getLong();
        this.accumulated = wrap.getLong();
        Log.logTrace(LOG_TAG, StringDecoder.insert(3, ""));
        Log.logTrace(LOG_TAG, App.substring("", 47) + this.lastElapsed);
        Log.logTrace(LOG_TAG, StringDecoder.insert(3, "") + this.baseOffset);
        Log.logTrace(LOG_TAG, StringDecoder.insert(61, "") + this.lastWall);
        Log.logTrace(LOG_TAG, App.substring("", 3) + this.accumulated);
        return true;
    }

    private final void writeState(File file, long j, long j2, long j3, long j4) {
        ByteBuffer wrap = ByteBuffer.allocate(32);
        wrap.order(ByteOrder.LITTLE_ENDIAN);
        wrap.putLong(j);
        wrap.putLong(j2);
        wrap.putLong(j3);
        wrap.putLong(j4);
        FileOutputStream outputStream = null;
        try {
            // Opening with append off replaces the whole file, so it always holds exactly the 32
            // bytes written.
            outputStream = new FileOutputStream(file, false);
            outputStream.write(wrap.array());
            Log.logTrace(LOG_TAG, StringDecoder.insert(24, ""));
            Log.logTrace(LOG_TAG, StringDecoder.insert(97, "") + j);
            Log.logTrace(LOG_TAG, App.substring("", 55) + j2);
            Log.logTrace(LOG_TAG, StringDecoder.insert(218, "") + j3);
            Log.logTrace(LOG_TAG, StringDecoder.insert(43, "") + j4);
        } catch (IOException e2) {
            Log.logTrace(LOG_TAG, App.substring("", -62));
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e6) {
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Log.logDebug(LOG_TAG, MessageFormat.format(App.substring("", -47), action));
        try {
            if (StringDecoder.insert(5, "").equals(action)) {
                File dataDir = new File(context.getFilesDir().getParentFile(), dataDirName);
                if (dataDir.exists()) {
                    File stateFile = new File(dataDir, stateFileName);
                    if (stateFile.exists()) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        long currentTimeMillis = System.currentTimeMillis();
                        if (readState(stateFile)) {
                            // Rebaselines without adding drift when the elapsed counter has not
                            // moved past the stored value, as after a restart, or is within the
                            // first 30000 ms (30 s) since boot.
                            if (elapsedRealtime <= this.lastElapsed || elapsedRealtime <= 30000) {
                                writeState(stateFile, elapsedRealtime, currentTimeMillis, this.lastWall, this.accumulated);
                                Log.logTrace(LOG_TAG, App.substring("", 667));
                                Log.logWarning(LOG_TAG, App.substring("", 5));
                                return;
                            }
                            Log.logTrace(LOG_TAG, App.substring("", 95));
                            // The expected wall time is the stored wall time plus the elapsed time
                            // since then; the actual wall time is subtracted from it. For example,
                            // stored wall 1000000, stored elapsed 50000, now elapsed 80000 and
                            // wall 1020000 give 1030000 − 1020000 = 10000 added to the total.
                            long j = (baseOffset + (elapsedRealtime - lastElapsed)) - currentTimeMillis;
                            writeState(stateFile, elapsedRealtime, currentTimeMillis, lastWall, accumulated + j);
                            Log.logWarning(LOG_TAG, StringDecoder.insert(403, ""));
                            return;
                        }
                        Log.logWarning(LOG_TAG, StringDecoder.insert(147, ""));
                        return;
                    }
                    Log.logWarning(LOG_TAG, App.substring("", 3));
                    return;
                }
                Log.logWarning(LOG_TAG, App.substring("", 3));
            } else if (App.substring("", 6).equals(action)) {
                File dataDir = new File(context.getFilesDir().getParentFile(), dataDirName);
                if (dataDir.exists()) {
                    File stateFile = new File(dataDir, stateFileName);
                    if (stateFile.exists()) {
                        long elapsedRealtime2 = SystemClock.elapsedRealtime();
                        long currentTimeMillis2 = System.currentTimeMillis();
                        if (readState(stateFile)) {
                            // This action only rebaselines both clocks; the accumulated drift is
                            // stored unchanged.
                            writeState(stateFile, elapsedRealtime2, currentTimeMillis2, lastWall, accumulated);
                            Log.logWarning(LOG_TAG, StringDecoder.insert(403, ""));
                            return;
                        }
                        Log.logWarning(LOG_TAG, App.substring("", 122));
                        return;
                    }
                    Log.logWarning(LOG_TAG, StringDecoder.insert(41, ""));
                    return;
                }
                Log.logWarning(LOG_TAG, App.substring("", 6));
            } else {
                Log.logWarning(LOG_TAG, StringDecoder.insert(403, ""));
            }
        } catch (Throwable e) {
            Log.logWarning(LOG_TAG, StringDecoder.insert(1505, ""));
            throw e;
        }
    }
}
