// Stand-in for xUtils 2 (com.lidroid.xutils) util.LogUtils: debug logging that can be switched off.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	public static boolean allowD = true;

	public static void d(String content) {
		if (!allowD) return;
		StackTraceElement caller = new Throwable().getStackTrace()[1];
		String tag = caller.getClassName();
		tag = tag.substring(tag.lastIndexOf('.') + 1);
		Log.d(tag, String.valueOf(content));
	}
}
