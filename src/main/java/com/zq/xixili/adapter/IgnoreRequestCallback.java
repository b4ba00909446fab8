/*
 * Handles the server reply to the ignore-friend-request POST. The body is parsed into a
 * DataStringBean. Errorcode "1" shows a success toast and removes that request object from the
 * activity's adapter list; any other code shows the server's message, and a network failure shows
 * a generic failure toast. Every branch casts the adapter's context to InformationActivity.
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

//  ignoreFriendRequest响应
class IgnoreRequestCallback extends RequestCallBack<String> {

	IgnoreRequestCallback(InformationAdapter informationAdapter,
			InforBean.InforUser inforUser) {
		adapter = informationAdapter;
		info = inforUser;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		Log.i("InformationAdapter", responseInfo.result);
		DataStringBean dataString = JsonUtils.parseJson(
				responseInfo.result, DataStringBean.class);
		if ("1".equals(dataString.getErrorcode())) {
			InformationActivity infoActivity = (InformationActivity) adapter.context;
			infoActivity.showToast("忽略成功！", 2000);
			// remove(info) works by object, not by index, so the right row goes even if the list
			// shifted after the click.
			infoActivity.infoAdapter.items.remove(info);
			infoActivity.infoAdapter.notifyDataSetChanged();
		} else {
			((InformationActivity) adapter.context).showToast(
					dataString.getMessage(), 3000);
		}
	}

	@Override
	public void onFailure(HttpException httpException, String msg) {
		((InformationActivity) adapter.context).showToast("忽略失败！", 3000);
	}

	final InformationAdapter adapter;
	private final InforBean.InforUser info;
}
