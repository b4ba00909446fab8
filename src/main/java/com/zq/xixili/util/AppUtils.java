/*
 * Static helpers that share no state: the network type, a login gate keyed on the s_token value
 * that SharedPrefs stores, dp-to-pixel conversion, picture paths in the app's external folder with
 * JPEG saving, and small string and number parsers.
 */
package com.zq.xixili.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small helpers shared by the screens.
 */
public class AppUtils {

	/**
	 * 0 = no connection, 1 = wifi, 2 = any other network.
	 */
	public static int getNetworkType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// A missing active network and one that is not yet connected both count as 0.
		if (info == null || !info.isConnected()) return 0;
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
	}

	/**
	 * Without a saved login token the login screen is started for requestCode and true is returned.
	 */
	public static boolean redirectToLoginIfNeeded(Context context, int requestCode) {
		// Any non-empty token counts as logged in, and its validity is not checked. Without one,
		// context must be an Activity, because it is cast for startActivityForResult.
		if (!"".equals(SharedPrefs.getString(context, "s_token", ""))) return false;
		// by name, so this helper does not depend on the login screen's class
		((Activity) context).startActivityForResult(new Intent().setClassName(context, "com.zq.xixili.LoginActivity"), requestCode);
		return true;
	}

	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3dp at density
		// 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static View getContentView(Activity activity) {
		return activity.findViewById(android.R.id.content);
	}

	/**
	 * The app's folder on the SD card (created if needed), or "" when no card is mounted.
	 */
	public static String getAppDirectory() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) return "";
		File dir = new File(Environment.getExternalStorageDirectory(), "xixili");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/**
	 * A new file path in the app's folder, named after the current time.
	 */
	public static String createImagePath() {
		// Millisecond precision in the name keeps apart pictures taken within the same second.
		return getAppDirectory() + "/" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".jpg";
	}

	public static void saveBitmap(String path, Bitmap bitmap, int quality) throws IOException {
		// The stream is closed in finally, so the file is released even if compress throws. An
		// IOException from opening the path reaches the caller.
		FileOutputStream out = new FileOutputStream(path);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
		} finally {
			out.close();
		}
	}

	public static String emptyIfNull(String s) {
		return s == null ? "" : s;
	}

	/**
	 * "2015-06-01" gives "06-01"; a string without '-' comes back as it is.
	 */
	public static String stripYear(String date) {
		// Without a '-', indexOf returns -1, and -1 + 1 = 0 makes substring keep the whole string.
		// Only the text up to the first '-' is dropped.
		return date == null ? "" : date.substring(date.indexOf('-') + 1);
	}

	public static int safeParseInt(String s) {
		// Unlike countOf, this throws NullPointerException on null and NumberFormatException on
		// non-numeric text. Only surrounding spaces are tolerated.
		return Integer.parseInt(s.trim());
	}

	/**
	 * The count a quantity field shows; 0 when it shows no whole number, as when the user cleared it.
	 */
	public static int countOf(CharSequence text) {
		try {
			// Only NumberFormatException is caught, so " 5 " gives 5 while "" and "2.5" give 0.
			return Integer.parseInt(text.toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
