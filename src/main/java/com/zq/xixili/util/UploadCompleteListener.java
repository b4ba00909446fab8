package com.zq.xixili.util;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCompleteListener implements UpCompletionHandler {
	final QiniuUploader.UploadTask listener;

	UploadCompleteListener(QiniuUploader.UploadTask listener) {
		this.listener = listener;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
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
