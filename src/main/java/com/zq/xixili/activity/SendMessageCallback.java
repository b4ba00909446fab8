/*
 * Reports the result of sending a greeting from SendMessageActivity. Errorcode "1" toasts success
 * for 2 seconds and closes the screen, and another code shows the server's message and keeps the
 * screen open. A reply that does not parse, or a network failure, toasts a fixed failure text.
 */
package com.zq.xixili.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.DataStringBean;
import com.zq.xixili.util.JsonUtils;

class SendMessageCallback extends RequestCallBack<String> {
	final SendMessageActivity activity;

	SendMessageCallback(SendMessageActivity sendmessageactivity) {
        super();
        activity = sendmessageactivity;
    }

	public void onSuccess(ResponseInfo<String> responseinfo) {
		Log.i("SendMessageActivity", responseinfo.result);
    	DataStringBean bean = JsonUtils.parseJson(responseinfo.result, DataStringBean.class);
    	if (bean == null) {
    		// The return keeps a null bean from reaching getErrorcode below.
    		onFailure(null, responseinfo.result);
    		return;
    	}
    	if("1".equals(bean.getErrorcode())){
    		activity.showToast("打招呼成功！", 2000);
    		activity.finish();
    	} else {
    		activity.showToast(bean.getMessage(), 3000);
    	}
	}

	public void onFailure(HttpException error, String msg) {
		activity.showToast("打招呼失败！", 3000);
	}
}
