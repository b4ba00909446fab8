package com.zq.xixili.util;

import android.util.Log;

class UploadProgressListener implements com.e.a.c.m {
	final QiniuUploader.UploadTask listener;

	UploadProgressListener(QiniuUploader.UploadTask listener) {
		this.listener = listener;
	}

	// 上传进度
	@Override
	public void a(String key, double percent) {
		Log.i("qiniu", key + ": " + percent);
	}
}
