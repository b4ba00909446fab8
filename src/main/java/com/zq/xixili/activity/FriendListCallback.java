package com.zq.xixili.activity;

import com.c.a.d.c_2;
import com.c.a.e.e;
import com.c.a.e.a.d_2;
import com.zq.xixili.bean.FriendBean;
import com.zq.xixili.util.JsonUtils;

import java.util.Collections;

class FriendListCallback extends d_2<String> {

	final FriendActivity activity;

	FriendListCallback(FriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(e<String> responseInfo) {
		System.out.println(responseInfo.a);
		FriendBean bean = JsonUtils.parseJson(responseInfo.a, FriendBean.class);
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
	public void a(c_2 error, String msg) {
		activity.showToast("获取失败！", 3000);
	}

}
