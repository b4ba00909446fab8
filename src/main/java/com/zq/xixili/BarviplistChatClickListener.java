/*
 * Click listener for one row of the VIP list adapter that opens a private chat with that row's
 * user through RongImManager, passing the user's IM id, nickname and avatar URI.
 */
package com.zq.xixili;

import android.net.Uri;
import android.view.View;

import com.zq.xixili.bean.barviplistbean;
import com.zq.xixili.util.RongImManager;

class BarviplistChatClickListener implements View.OnClickListener {
	final Barviplist.VipAdapter holder;
	private final barviplistbean.viplistinfo info;

	BarviplistChatClickListener(Barviplist.VipAdapter holder, barviplistbean.viplistinfo info) {
		this.holder = holder;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		// Rows whose IM user id is null or empty do nothing, so the tap is ignored.
		if (info.imUserId != null &&!"".equals(info.imUserId)) {
			RongImManager.startPrivateChat(holder.outer.context, info.imUserId, info.usernick, Uri.parse(info.avatar_img));
		}
	}
}
