package com.zq.xixili.util;

import android.net.Uri;

import com.zq.xixili.bean.IMFriend;
import com.zq.xixili.bean.UserBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

class RongUserInfoProvider implements RongIM.UserInfoProvider {

	final RongImManager manager;

	RongUserInfoProvider(RongImManager manager) {
		this.manager = manager;
	}

	@Override
	public UserInfo getUserInfo(String userId) {
		UserBean.User u = UserSession.getCurrentUser().data;
		UserInfo info = null;
		try {
			if (u.getImuserId().equals(userId)) {
				info = new UserInfo(u.getImuserId(), u.getUsernick(), Uri.parse(u.getAvatar_img()));
			} else {
				com.c.a.b_2 db = com.c.a.b_2.a(manager.context);
				db.c(IMFriend.class);
				IMFriend f = db.b(IMFriend.class, userId);
				info = f == null ? null : new UserInfo(f.imuserid, f.name, Uri.parse(f.icon));
			}
		} catch (com.c.a.d.b_2 e) {
			e.printStackTrace();
		}

		return info;
	}
}
