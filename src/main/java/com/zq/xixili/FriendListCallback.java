/*
 * Handles the friend-list response. It parses the JSON into a FriendBean and acts only when
 * errorcode is "1" and at least one item came back. Those items are converted to IMFriend rows,
 * which are saved or updated all together in the activity's cache.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.zq.xixili.bean.FriendBean;
import com.zq.xixili.bean.IMFriend;
import com.zq.xixili.util.JsonUtils;

import java.util.List;

class FriendListCallback extends RequestCallBack<String> {

	final LoginActivity activity;
	
	FriendListCallback(LoginActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onSuccess(ResponseInfo<String> response) {
        FriendBean friendBean = JsonUtils.parseJson(response.result, FriendBean.class);
        if ("1".equals(friendBean.getErrorcode()) && friendBean.data != null && friendBean.data.items != null &&
                friendBean.data.items.size() > 0) {
            try {
                List<IMFriend> friends = IMFriend.changeFriendList(friendBean.data.items);
                activity.cache.saveOrUpdateAll(friends);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Network failures are ignored, and nothing is cached.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }
}
