/*
 * Keeps a static numeric level, starting at ERROR, which isLoggable compares against. The level
 * can be set by number or from one of five names. Every per-level method comes in plain,
 * format-args and throwable forms, and each one only reads the level into a local variable.
 */
package jp.co.ixvano.ichannel;

import org.apache.cordova.App;

/**
 * Keeps the log level of the SDK; the log methods write no output.
 */

public class ChannelLogger {

    /**
     * Public and not volatile. setLevel, setLevelByName and direct assignment write it; isLoggable
     * reads it.
     */
    public static int logLevel;

    /**
     * The values rise with severity, VERBOSE 2 through ERROR 6, which is the order isLoggable
     * relies on with >=.
     */
    public static final int INFO = 4;
    public static final int ERROR = 6;
    public static final int WARN = 5;
    public static final int DEBUG = 3;
    public static final int VERBOSE = 2;

    static {
	try {
	    logLevel = ERROR;
	} catch (LogLevelException ex) {
	}
    }

    /**
     * True when level is at or above the threshold. With the default ERROR (6), WARN (5) gives
     * false and ERROR (6) gives true.
     */
    public static boolean isLoggable(int level) {
	return level >= logLevel;
    }

    /**
     * No range check. Any value above 6 makes isLoggable false for every defined level; any value
     * of 2 or less makes it true for all of them.
     */
    public static void setLevel(int level) {
	logLevel = level;
    }

    public static void logVerbose(String tag, String msg) {
	try {
	    int level = logLevel;
	} catch (LogLevelException ex) {
	}
    }

    public static void logVerboseArgs(String tag, String format, Object... objs) {
	try {
	    int level = logLevel;
	} catch (LogLevelException ex) {
	}
    }

    public static void logVerboseThrowable(String tag, String msg, Throwable ex) {
	try {
	    int level = logLevel;
	} catch (LogLevelException e) {
	}
    }

    public static void logDebug(String tag, String msg) {
	try {
	    int level = logLevel;
	} catch (LogLevelException ex) {
	}
    }

    public static void logDebugArgs(String tag, String format, Object... objs) {
	try {
	    int level = logLevel;
	} catch (LogLevelException ex) {
	}
    }

    public static void logDebugThrowable(String tag, String msg, Throwable ex) {
	try {
	    int level = logLevel;
	} catch (LogLevelException e) {
	}
    }

    public static void logInfo(String tag, String msg) {
	try {
	    int level = logLevel;
	} catch (LogLevelException ex) {
	}
    }

    public static void logInfoArgs(String tag, String format, Object... objs) {
	try {
	    int level = logLevel;
	} catch (LogLevelException ex) {
	}
    }

    public static void logInfoThrowable(String tag, String msg, Throwable ex) {
	try {
	    int level = logLevel;
	} catch (LogLevelException e) {
	}
    }

    public static void logWarn(String tag, String msg) {
	try {
	    int level = logLevel;
	} catch (LogLevelException ex) {
	}
    }

    public static void logWarnArgs(String tag, String format, Object... objs) {
	try {
	    int level = logLevel;
	} catch (LogLevelException ex) {
	}
    }

    public static void logWarnThrowable(String tag, String msg, Throwable ex) {
	try {
	    int level = logLevel;
	} catch (LogLevelException e) {
	}
    }

    public static void logError(String tag, String msg) {
	try {
	    int level = logLevel;
	} catch (LogLevelException ex) {
	}
    }

    public static void logErrorArgs(String tag, String format, Object... objs) {
	try {
	    int level = logLevel;
	} catch (LogLevelException ex) {
	}
    }

    public static void logErrorThrowable(String tag, String msg, Throwable ex) {
	try {
	    int level = logLevel;
	} catch (LogLevelException e) {
	}
    }

    /**
     * Compares the name against five strings with case-sensitive equals, first match wins. A name
     * that matches none leaves the current level unchanged.
     */
    public static void setLevelByName(String name) {
	if (StringDecoder.insert(165, "").equals(name)) {
	    logLevel = VERBOSE;
	} else if (StringDecoder.insert(5, "").equals(name)) {
	    logLevel = DEBUG;
	} else if (App.substring("", 66).equals(name)) {
	    logLevel = INFO;
	} else if (StringDecoder.insert(5, "RGUF").equals(name)) {
	    logLevel = WARN;
	} else if (App.substring("", 3591).equals(name)) {
	    logLevel = ERROR;
	}
    }

}
