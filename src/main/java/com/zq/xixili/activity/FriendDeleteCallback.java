/*
 * Reports the outcome of a friend-delete request on FriendDetailActivity as a toast. Errorcode "1"
 * shows a success text for 2 seconds, any other code shows the server's message for 3 seconds, and
 * a transport failure shows a fixed failure text.
 */
package com.zq.xixili.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.DataStringBean;
import com.zq.xixili.util.JsonUtils;

class FriendDeleteCallback extends RequestCallBack<String> {
	final FriendDetailActivity activity;

	FriendDeleteCallback(FriendDetailActivity frienddetailactivity) {
        super();
        activity = frienddetailactivity;
    }

	public void onSuccess(ResponseInfo<String> responseinfo) {
		System.out.println(responseinfo.result);
		DataStringBean bean = JsonUtils.parseJson(responseinfo.result, DataStringBean.class);
		if("1".equals(bean.getErrorcode())){
			activity.showToast("删除成功！", 2000);
		} else {
			activity.showToast(bean.getMessage(), 3000);
		}
		
	}

	public void onFailure(HttpException error, String msg) {
		activity.showToast("操作失败！", 3000);
	}
}
