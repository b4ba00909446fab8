/*
 * Static access to the private preference file xixili. get and put are aliases of getString and
 * putString, and every write commits synchronously, so the next read sees the value at once.
 */
package com.zq.xixili.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and login state (s_token, s_user_id, isfrist, ...).
 */
public class SharedPrefs {
	private static final String NAME = "xixili";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static String get(Context context, String key, String defValue) {
		return getString(context, key, defValue);
	}

	/**
	 * SharedPreferences.getInt throws ClassCastException if the key holds a string, so integer
	 * keys must be written with putInt.
	 */
	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void put(Context context, String key, String value) {
		putString(context, key, value);
	}

	public static void putInt(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}
}
