/*
 * Handles the friend-list response for the friend screen. On success it parses the JSON, sorts the
 * friends by name initial and replaces the adapter's data. Any other reply, or a failed request,
 * shows a toast instead.
 */
package com.zq.xixili.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.FriendBean;
import com.zq.xixili.util.JsonUtils;

import java.util.Collections;

class FriendListCallback extends RequestCallBack<String> {

	final FriendActivity activity;

	FriendListCallback(FriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		System.out.println(responseInfo.result);
		FriendBean bean = JsonUtils.parseJson(responseInfo.result, FriendBean.class);
		// An errorcode of "1" counts as success. The old list is cleared before the add, so each
		// result replaces the previous one instead of appending to it.
		if ("1".equals(bean.getErrorcode())) {
			activity.friends.clear();
			Collections.sort(bean.data.items, new FriendNameComparator(this)); // 好友排序
			activity.friends.addAll(bean.data.items);
			activity.friendAdapter.notifyDataSetChanged();
		} else {
			activity.showToast(bean.getMessage(), 3000);
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		activity.showToast("获取失败！", 3000);
	}

}
