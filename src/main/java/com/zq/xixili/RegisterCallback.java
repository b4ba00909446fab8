/*
 * Handles the registration response. Errorcode "1" shows a success toast and finishes
 * RegisterActivity; any other code shows the server's message. A network failure shows a fixed
 * failure toast.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.DataIntBean;
import com.zq.xixili.util.JsonUtils;

class RegisterCallback extends RequestCallBack<String>{
	final RegisterActivity activity;

	RegisterCallback(RegisterActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(ResponseInfo<String> response) {
		DataIntBean dr = JsonUtils.parseJson(response.result, DataIntBean.class);
		if("1".equals(dr.getErrorcode())) {
			activity.showToast("注册成功");
			activity.finish();
		} else {
			// The server's message is passed to showToast with the extra argument 3000.
			activity.showToast(dr.getMessage(), 3000);
		}
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		activity.showToast("注册失败");
	}
	
}
