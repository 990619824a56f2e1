/*
 * Static front over android.util.Log: info and error always log, while debug logs only after
 * setDebugEnabled(true). The flag is shared by the whole process and starts off.
 */
package com.evtedex.core.storage.log;

import android.util.Log;

/**
 * 应用日志。debug日志只在setDebugEnabled(true)后输出
 */
public class AppLogger {
	private static boolean debugEnabled = false;

	public static void setDebugEnabled(boolean enabled) {
		debugEnabled = enabled;
	}

	public static void debug(String tag, String msg) {
		if (debugEnabled) {
			Log.d(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg, Throwable tr) {
		Log.e(tag, msg, tr);
	}
}
