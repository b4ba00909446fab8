/*
 * On a successful reply, replaces the whole list in CassetteActivity's adapter with the returned
 * days and hides the error tip. A failed, unparsable or data-less reply shows error tip 3 instead.
 */
package com.zq.xixili.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.CassetteBean;
import com.zq.xixili.util.JsonUtils;

/**
 * Seat-full day list (lySetDeckFullAction list) into the CassetteActivity list.
 */
class LoadListCallback extends RequestCallBack<String> {
	final CassetteActivity activity;

	LoadListCallback(CassetteActivity cassetteactivity) {
		super();
		activity = cassetteactivity;
	}

	public void onSuccess(ResponseInfo<String> responseinfo) {
		CassetteBean bean = JsonUtils.parseJson(responseinfo.result, CassetteBean.class);
		if (bean == null || !"1".equals(bean.errorcode) || bean.data == null) {
			onFailure(null, "");
		} else {
			// Cleared first so that a reload does not append copies of days already shown.
			activity.adapter.clearItems();
			activity.adapter.addItems(bean.data);
			activity.adapter.notifyDataSetChanged();
			activity.hideErrorTip();
		}
	}

	public void onFailure(HttpException error, String msg) {
		// The message is ignored, so every failure shows the same tip.
		activity.showErrorTip(3, "");
	}
}
