/*
 * Closes the update prompt and opens AppUpdater's progress dialog, which in turn starts the
 * download.
 */
package com.zq.xixili.util;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final AppUpdater owner;

	UpdateConfirmListener(AppUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// 显示下载对话框
		owner.showProgressDialog();
	}
}
