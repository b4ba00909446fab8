/*
 * Resolves RongIM user ids to names and avatars: the logged-in user comes from the session,
 * everyone else from IMFriend rows saved by startPrivateChat.
 */
package com.zq.xixili.util;

import android.net.Uri;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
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
				DbUtils db = DbUtils.create(manager.context);
				// Creating the table first means a lookup before any chat was started finds
				// nothing instead of failing.
				db.createTableIfNotExist(IMFriend.class);
				IMFriend f = db.findById(IMFriend.class, userId);
				// Unknown ids, like database errors, make this return null.
				info = f == null ? null : new UserInfo(f.imuserid, f.name, Uri.parse(f.icon));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}

		return info;
	}
}
