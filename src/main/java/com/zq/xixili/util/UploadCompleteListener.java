package com.zq.xixili.util;

import android.util.Log;

import org.json.JSONObject;

class UploadCompleteListener implements com.e.a.c.l {
	final QiniuUploader.UploadTask listener;

	UploadCompleteListener(QiniuUploader.UploadTask listener) {
		this.listener = listener;
	}

	@Override
	public void a(String key, com.e.a.b.h info, JSONObject response) {
		Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);

		if (info.c()) {
			if (listener.callback != null) {
				listener.callback.onUploadSuccess();
			}
		}
	}
}
