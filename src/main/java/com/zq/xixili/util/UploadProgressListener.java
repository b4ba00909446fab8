package com.zq.xixili.util;

import android.util.Log;

import com.qiniu.android.storage.UpProgressHandler;

class UploadProgressListener implements UpProgressHandler {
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
