package com.zq.xixili.activity;

import com.zq.xixili.bean.CassetteBean;
import com.zq.xixili.util.JsonUtils;

/**
 * Seat-full day list (lySetDeckFullAction list) into the CassetteActivity list.
 */
class LoadListCallback extends com.lidroid.xutils.http.callback.RequestCallBack<String> {
	final CassetteActivity activity;

	LoadListCallback(CassetteActivity cassetteactivity) {
		super();
		activity = cassetteactivity;
	}

	public void onSuccess(com.lidroid.xutils.http.ResponseInfo<String> responseinfo) {
		CassetteBean bean = JsonUtils.parseJson(responseinfo.result, CassetteBean.class);
		if (bean == null || !"1".equals(bean.errorcode) || bean.data == null) {
			onFailure(null, "");
		} else {
			activity.adapter.clearItems();
			activity.adapter.addItems(bean.data);
			activity.adapter.notifyDataSetChanged();
			activity.hideErrorTip();
		}
	}

	public void onFailure(com.lidroid.xutils.exception.HttpException error, String msg) {
		activity.showErrorTip(3, "");
	}
}
