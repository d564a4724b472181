/*
 * Logging facade whose methods all have empty bodies, so every call does nothing whatever its
 * arguments.
 */
package jp.co.ixvano.ichannel;

public final class Log {
    /**
     * Compile-time constant false, so code guarded by if (Log.DEBUG_ENABLED) is dropped by the
     * Java compiler.
     */
    public static final boolean DEBUG_ENABLED = false;

    public static final void logInfo(String tag, String msg) {
    }

    public static final void logWarning(String tag, String msg) {
    }

    public static final void logDebug(String tag, String msg) {
    }

    public static final void logVerbose(String tag, String msg) {
    }

    public static final void logError(String tag, String msg, Throwable tr) {
    }

    public static final void logTrace(String tag, String msg) {
    }

    public static final void logNotice(String tag, String msg) {
    }

    public static final void logFine(String tag, String msg) {
    }

    public static final void logConfig(String tag, String msg) {
    }

    public static final void logWarningWithCause(String tag, String msg, Throwable tr) {
    }
}
