/*
 * Thin static wrapper over one private SharedPreferences file. Every put opens the file through
 * prefs and saves with apply, which updates the in-memory values at once and writes to disk in the
 * background. Every get reads from the same file, with either a caller-given default or false. The
 * alias methods (putString, putBoolean, setFlag, isFlagSet) go through the same calls, so a flag
 * and a boolean under one key are the same stored value.
 */
package com.evtedex.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置，所有值保存在同一个SharedPreferences中
 */
public class PreferenceHelper {
	private static final String PREF_NAME = "com.evtedex.core.preferences";

	/**
	 * Looked up on every call rather than held in a field, so no Context is kept past the call.
	 */
	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static void put(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static void put(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).apply();
	}

	public static void put(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).apply();
	}

	public static void putString(Context context, String key, String value) {
		put(context, key, value);
	}

	public static void putBoolean(Context context, String key, boolean value) {
		put(context, key, value);
	}

	/**
	 * A key stored with another type makes SharedPreferences throw ClassCastException instead of
	 * returning defValue.
	 */
	public static String get(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static boolean getBoolean(Context context, String key) {
		return getBoolean(context, key, false);
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void setFlag(Context context, String key, boolean value) {
		put(context, key, value);
	}

	public static boolean isFlagSet(Context context, String key) {
		return getBoolean(context, key, false);
	}
}
