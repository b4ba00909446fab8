/*
 * Reports a Qiniu upload result to the task's callback: success when the response info is OK,
 * failure otherwise, and nothing when no callback is set; each result is logged first.
 */
package com.zq.xixili.util;

import android.util.Log;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import org.json.JSONObject;

class UploadCompleteListener implements UpCompletionHandler {
	final QiniuUploader.UploadTask task;

	UploadCompleteListener(QiniuUploader.UploadTask task) {
		this.task = task;
	}

	@Override
	public void complete(String key, ResponseInfo info, JSONObject response) {
		Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + response);

		if (info.isOK()) {
			if (task.callback != null) {
				task.callback.onUploadSuccess();
			}
		} else if (task.callback != null) {
			task.callback.onUploadFailure();
		}
	}
}
