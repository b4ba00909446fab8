/*
 * A LoadingDialog built with a null message, so only the spinner is added.
 */
package com.zq.xixili.util;

import android.content.Context;

/**
 * Wait dialog with the spinner only.
 */
public class SpinnerDialog extends LoadingDialog {

	public SpinnerDialog(Context context) {
		super(context, null);
	}
}
