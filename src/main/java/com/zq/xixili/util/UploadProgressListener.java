/*
 * Logs Qiniu upload progress per key; the percent goes nowhere else, so the task's callback never
 * sees progress.
 */
package com.zq.xixili.util;

import android.util.Log;

import com.qiniu.android.storage.UpProgressHandler;

class UploadProgressListener implements UpProgressHandler {
	final QiniuUploader.UploadTask task;

	UploadProgressListener(QiniuUploader.UploadTask task) {
		this.task = task;
	}

	// 上传进度
	@Override
	public void progress(String key, double percent) {
		Log.i("qiniu", key + ": " + percent);
	}
}
