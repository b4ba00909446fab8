/*
 * Handles the server's reply to a full-day change for one row of CassetteActivity's list. A parsed
 * reply with errorcode "1" flips that row; any other reply shows the reply's message as a toast.
 */
package com.zq.xixili.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.mybasebean;
import com.zq.xixili.util.JsonUtils;

/**
 * Reply to marking a day full (lySetDeckFullAction add), and through DeleteCassetteCallback to
 * unmarking it: flips that row's check.
 */
class AddCassetteCallback extends RequestCallBack<String> {
	final CassetteActivity activity;
	final int position;

	AddCassetteCallback(CassetteActivity cassetteactivity, int position) {
		super();
		activity = cassetteactivity;
		this.position = position;
	}

	public void onSuccess(ResponseInfo<String> responseinfo) {
		mybasebean bean = JsonUtils.parseJson(responseinfo.result, mybasebean.class);
		if (bean != null && "1".equals(bean.errorcode)) {
			activity.adapter.toggleFull(position);
		} else {
			// A reply that cannot be parsed passes an empty message, and onFailure shows nothing
			// for that.
			onFailure(null, bean == null ? "" : bean.message);
		}
	}

	public void onFailure(HttpException error, String msg) {
		// A null or empty message shows no toast, and the row stays unchanged.
		if (msg != null && msg.length() > 0) {
			activity.showToast(msg);
		}
	}
}
