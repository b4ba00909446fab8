package com.zq.xixili.util;

import android.widget.Toast;

import com.zq.xixili.bean.DataStringBean;

class ImTokenCallback extends com.c.a.e.a.d_2<String> {
	final RongImManager manager;

	ImTokenCallback(RongImManager manager) {
		this.manager = manager;
	}

	@Override
	public void a(com.c.a.e.e<String> responseInfo) {
		DataStringBean dataStringBean = JsonUtils.parseJson(responseInfo.a, DataStringBean.class);
		UserSession.setToken(dataStringBean.getData());
		SharedPrefs.putString(manager.context, "s_rong_token", dataStringBean.getData());

		manager.connectRong(dataStringBean.getData());
	}

	@Override
	public void a(com.c.a.d.c_2 error, String msg) {
		Toast.makeText(manager.context, "获取IMTOKEN失败", Toast.LENGTH_LONG).show();
	}
}
