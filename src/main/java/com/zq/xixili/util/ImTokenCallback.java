/*
 * Handles the IM token response: a JSON object body is parsed, its data field is saved to the
 * session and preferences, then used to connect to RongIM; anything else shows a failure toast.
 */
package com.zq.xixili.util;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.DataStringBean;

class ImTokenCallback extends RequestCallBack<String> {
	final RongImManager manager;

	ImTokenCallback(RongImManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		DataStringBean dataStringBean = JsonUtils.parseJson(responseInfo.result, DataStringBean.class);
		// parseJson returns null for empty or non-object bodies, which are routed to the failure
		// toast.
		if (dataStringBean == null) {
			onFailure(null, responseInfo.result);
			return;
		}
		UserSession.setToken(dataStringBean.getData());
		SharedPrefs.putString(manager.context, "s_rong_token", dataStringBean.getData());

		manager.connectRong(dataStringBean.getData());
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		Toast.makeText(manager.context, "获取IMTOKEN失败", Toast.LENGTH_LONG).show();
	}
}
