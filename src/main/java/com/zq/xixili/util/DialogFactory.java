/*
 * Creates the app's wait dialogs: createLoadingDialog shows a message under the spinner, and
 * createDefaultDialog shows the spinner alone.
 */
package com.zq.xixili.util;

import android.app.Dialog;
import android.content.Context;

public class DialogFactory {

	public static Dialog createLoadingDialog(Context context, String msg) {
		return new LoadingDialog(context, msg);
	}

	public static Dialog createDefaultDialog(Context context) {
		return new SpinnerDialog(context);
	}
}
