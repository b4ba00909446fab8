/*
 * Builds one Toast at construction and maps the millisecond duration onto Android's two lengths:
 * 2999 gives LENGTH_SHORT and 3000 gives LENGTH_LONG.
 */
package com.zq.xixili.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast with a duration in milliseconds: 3000 or more shows it long, less shows it short.
 */
public class CustomToast {
	private final Toast toast;

	public CustomToast(Context context, String text, int duration) {
		toast = Toast.makeText(context, text, duration >= 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	public void show() {
		toast.show();
	}
}
