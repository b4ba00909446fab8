package com.zq.xixili.util;

import android.util.Log;

import org.json.JSONObject;

class UploadCompleteListener implements com.qiniu.android.storage.UpCompletionHandler {
	final QiniuUploader.UploadTask listener;

	UploadCompleteListener(QiniuUploader.UploadTask listener) {
		this.listener = listener;
	}

	@Override
	public void complete(String key, com.qiniu.android.http.ResponseInfo info, JSONObject response) {
		Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);

		if (info.isOK()) {
			if (listener.callback != null) {
				listener.callback.onUploadSuccess();
			}
		} else if (listener.callback != null) {
			listener.callback.onUploadFailure();
		}
	}
}
