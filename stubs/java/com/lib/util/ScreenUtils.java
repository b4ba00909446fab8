// Stand-in for the screen helper (com.lib.util, probably of the maker's unpublished UI library): screen measures.
package com.lib.util;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtils {

	/** The display height in pixels. */
	public static int getScreenHeight(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.heightPixels;
	}
}
