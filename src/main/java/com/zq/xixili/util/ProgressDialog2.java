package com.zq.xixili.util;

import android.content.Context;

/**
 * Wait dialog with the spinner only.
 */
public class ProgressDialog2 extends LoadingDialog {

	public ProgressDialog2(Context context) {
		super(context, null);
	}
}
