package com.zq.xixili.activity;

import android.view.View;

import com.c.a.d.c_2;
import com.c.a.e.e;
import com.c.a.e.a.d_2;
import com.zq.xixili.bean.Versionbean;
import com.zq.xixili.util.AppUpdater;
import com.zq.xixili.util.JsonUtils;

class UpdateCheckCallback extends d_2<String> {

	final AboutActivity activity;

	UpdateCheckCallback(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(e<String> responseInfo) {
		Versionbean bean = JsonUtils.parseJson(responseInfo.a,
				Versionbean.class);
		if (bean == null || !"1".equals(bean.errorcode)
				|| bean.data == null) {
			return;
		}
		activity.labels = new String[3];
		activity.labels[0] = bean.data.version;
		activity.labels[1] = "app.apk";
		activity.labels[2] = bean.data.resourceurl;

		activity.updater = new AppUpdater(activity);
		activity.updater.setVersions(activity.labels);
		if (activity.updater.needsUpdate()) {
			activity.updateButton.setEnabled(true);
			activity.newTagTextView.setVisibility(View.INVISIBLE);
		} else {
			activity.newTagTextView.setVisibility(View.VISIBLE);
			activity.updateButton.setEnabled(false);
		}
	}

	@Override
	public void a(c_2 error, String msg) {

	}

}
