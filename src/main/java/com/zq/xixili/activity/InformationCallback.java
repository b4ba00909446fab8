/*
 * Fills the information list. A reply with errorcode "1" appends bean.data to infoAdapter and
 * refreshes it, and another code shows the server's message. A reply that does not parse, or a
 * transport failure, shows a generic failure toast.
 */
package com.zq.xixili.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.InforBean;
import com.zq.xixili.util.JsonUtils;

/**
 * Fills InformationActivity's adapter from an InforBean parsed out of responseinfo.result.
 */
class InformationCallback extends RequestCallBack<String> {
	final InformationActivity activity;

	InformationCallback(InformationActivity informationactivity) {
        super();
        activity = informationactivity;
    }

	public void onSuccess(ResponseInfo<String> responseinfo) {
		Log.i("InformationActivity", responseinfo.result);
    	InforBean bean = JsonUtils.parseJson(responseinfo.result, InforBean.class);
    	// Both arguments can be null because onFailure ignores them.
    	if (bean == null)
    		onFailure(null, null);
    	else if("1".equals(bean.getErrorcode())){
    		// Rows are appended, not replaced, so repeated successful replies accumulate in the
    		// list.
    		activity.infoAdapter.addItems(bean.data);
    		activity.infoAdapter.notifyDataSetChanged();
    	} else {
    		activity.showToast(bean.getMessage(), 3000);
    	}
	}

	public void onFailure(HttpException error, String msg) {
		activity.showToast("失败！", 3000);
	}
}
