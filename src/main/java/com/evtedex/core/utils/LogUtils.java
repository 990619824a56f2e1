/*
 * Wraps Android Log so that messages are written only while a process-wide switch is on, and the
 * switch starts off. Every method drops the message when the tag or the message is null.
 */
package com.evtedex.core.utils;

import android.util.Log;

public abstract class LogUtils {
    /**
     * Static and shared by all callers; setEnabled flips it for the whole process, and it stays
     * false until setEnabled(true) is called.
     */
    private static boolean enabled = false;

    public static void debug(String tag, String msg) {
        if (tag != null && msg != null && enabled) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (tag != null && msg != null && enabled) {
            Log.e(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (tag != null && msg != null && enabled) {
            Log.i(tag, msg);
        }
    }

    public static void verbose(String tag, String msg) {
        if (tag != null && msg != null && enabled) {
            Log.v(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        if (tag != null && msg != null && enabled) {
            Log.w(tag, msg);
        }
    }

    /**
     * These variants also pass a Throwable for its stack trace; only the tag and message are
     * checked, so a null Throwable is passed through as is.
     */
    public static void debug(String tag, String msg, Throwable tr) {
        if (tag != null && msg != null && enabled) {
            Log.d(tag, msg, tr);
        }
    }

    public static void error(String tag, String msg, Throwable tr) {
        if (tag != null && msg != null && enabled) {
            Log.e(tag, msg, tr);
        }
    }

    public static void info(String tag, String msg, Throwable tr) {
        if (tag != null && msg != null && enabled) {
            Log.i(tag, msg, tr);
        }
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        if (tag != null && msg != null && enabled) {
            Log.v(tag, msg, tr);
        }
    }

    public static void warn(String tag, String msg, Throwable tr) {
        if (tag != null && msg != null && enabled) {
            Log.w(tag, msg, tr);
        }
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        LogUtils.enabled = enabled;
    }
}
