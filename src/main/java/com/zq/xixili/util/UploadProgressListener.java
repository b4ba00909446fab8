package com.zq.xixili.util;

import android.util.Log;

class UploadProgressListener implements com.qiniu.android.storage.UpProgressHandler {
	final QiniuUploader.UploadTask listener;

	UploadProgressListener(QiniuUploader.UploadTask listener) {
		this.listener = listener;
	}

	// 上传进度
	@Override
	public void progress(String key, double percent) {
		Log.i("qiniu", key + ": " + percent);
	}
}
