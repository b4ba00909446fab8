/*
 * Thin wrappers over the private preference file xixili_cache, which is separate from the one
 * SharedPrefs uses. saveCache and getCache only forward, so cached JSON and other strings share
 * one key space.
 */
package com.zq.xixili.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last JSON answer of a URL (saveCache/getCache) and small strings such as the search
 * history.
 */
public class CacheUtils {
	private static final String NAME = "xixili_cache";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void saveCache(Context context, String key, String json) {
		putString(context, key, json);
	}

	public static String getCache(Context context, String key, String defValue) {
		return getString(context, key, defValue);
	}

	public static String getString(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static void putString(Context context, String key, String value) {
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		prefs(context).edit().putString(key, value).commit();
	}
}
