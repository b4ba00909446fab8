/*
 * Applies download progress to AppUpdater's views on the handler's thread and, on the done
 * message, starts installation; it reads fields the download thread wrote just before posting.
 */
package com.zq.xixili.util;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	final AppUpdater owner;

	UpdateHandler(AppUpdater owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case AppUpdater.MSG_PROGRESS:
			owner.progressBar.setProgress(owner.progress);
			// 设置进度百分比
			owner.progressText.setText(new StringBuilder(String.valueOf(owner.progress)).append("%").toString());
			owner.sizeText.setText(new StringBuilder(String.valueOf(owner.downloadedSize)).append("MB/").append(owner.totalSize)
					.append("MB").toString());

			break;
		case AppUpdater.MSG_DOWNLOAD_DONE:
			owner.installApk();
			break;
		}
	}
}
