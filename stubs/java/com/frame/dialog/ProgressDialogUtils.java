// Stand-in for the maker's unpublished UI library: one shared progress dialog, shown with a message and dismissed.
package com.frame.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogUtils {

	private static ProgressDialog dialog;

	/** A dialog still showing is closed first, so only one shows at a time. */
	public static void show(Context context, boolean cancelable, String msg) {
		dismiss();
		dialog = new ProgressDialog(context);
		dialog.setCancelable(cancelable);
		dialog.setMessage(msg);
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
