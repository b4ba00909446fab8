package com.zq.xixili;

import com.c.a.d.b_2;
import com.c.a.d.c_2;
import com.c.a.e.a.d_2;
import com.c.a.e.e;
import com.zq.xixili.bean.FriendBean;
import com.zq.xixili.bean.IMFriend;
import com.zq.xixili.util.JsonUtils;

import java.util.List;

class FriendListCallback extends d_2<String> {

	final LoginActivity activity;
	
	FriendListCallback(LoginActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void a(e<String> e) {
        FriendBean friendBean = JsonUtils.parseJson(e.a, FriendBean.class);
        if ("1".equals(friendBean.getErrorcode()) && friendBean.data != null && friendBean.data.items != null &&
                friendBean.data.items.size() > 0) {
            try {
                List<IMFriend> friends = IMFriend.changeFriendList(friendBean.data.items);
                activity.cache.a(friends);
            } catch (b_2 e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void a(c_2 error, String msg) {
    }
}
