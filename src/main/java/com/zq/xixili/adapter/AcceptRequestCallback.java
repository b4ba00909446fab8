/*
 * Handles the server reply to the accept-friend-request POST sent by InformationAdapter. The body
 * is parsed into a DataStringBean. Errorcode "1" means success: it shows a toast and removes that
 * request from the activity's adapter, while any other code shows the server's message. Every
 * branch casts the adapter's context to InformationActivity, so the adapter must be created with
 * that activity.
 */
package com.zq.xixili.adapter;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.activity.InformationActivity;
import com.zq.xixili.bean.DataStringBean;
import com.zq.xixili.bean.InforBean;
import com.zq.xixili.util.JsonUtils;

class AcceptRequestCallback extends RequestCallBack<String> {

	AcceptRequestCallback(InformationAdapter informationAdapter,
			InforBean.InforUser inforUser) {
		adapter = informationAdapter;
		info = inforUser;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.i("InformationAdapter", responseInfo.result);
		DataStringBean dataString = JsonUtils.parseJson(
				responseInfo.result, DataStringBean.class);
		// A body that cannot be parsed takes the same path as a network failure, so the user still
		// gets the failure toast.
		if (dataString == null) {
			onFailure(null, responseInfo.result);
			return;
		}
		if ("1".equals(dataString.getErrorcode())) {
			InformationActivity infoActivity = (InformationActivity) adapter.context;
			infoActivity.showToast("接受成功！", 2000);
			infoActivity.infoAdapter.items.remove(info);
			infoActivity.infoAdapter.notifyDataSetChanged();
		} else {
			((InformationActivity) adapter.context).showToast(
					dataString.getMessage(), 3000);
		}
	}

	@Override
	public void onFailure(HttpException httpException, String msg) {
		((InformationActivity) adapter.context).showToast("接受失败！", 3000);
	}

	final InformationAdapter adapter;
	private final InforBean.InforUser info;
}
