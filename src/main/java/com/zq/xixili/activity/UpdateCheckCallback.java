/*
 * Handles the version check on the About screen. It parses the reply and passes the version, a
 * file name and the download URL to a new AppUpdater. It enables the update button only when an
 * update is needed, and shows the tag view otherwise.
 */
package com.zq.xixili.activity;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.Versionbean;
import com.zq.xixili.util.AppUpdater;
import com.zq.xixili.util.JsonUtils;

class UpdateCheckCallback extends RequestCallBack<String> {

	final AboutActivity activity;

	UpdateCheckCallback(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Versionbean bean = JsonUtils.parseJson(responseInfo.result,
				Versionbean.class);
		// A null parse, an errorcode other than "1" or missing data all leave the screen
		// unchanged.
		if (bean == null || !"1".equals(bean.errorcode)
				|| bean.data == null) {
			return;
		}
		// The array order is version, file name, then download URL, as passed to setVersions.
		activity.versions = new String[3];
		activity.versions[0] = bean.data.version;
		activity.versions[1] = "app.apk";
		activity.versions[2] = bean.data.resourceurl;

		activity.updater = new AppUpdater(activity);
		activity.updater.setVersions(activity.versions);
		if (activity.updater.needsUpdate()) {
			activity.updateButton.setEnabled(true);
			activity.newTagTextView.setVisibility(View.INVISIBLE);
		} else {
			activity.newTagTextView.setVisibility(View.VISIBLE);
			activity.updateButton.setEnabled(false);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {

	}

}
