package com.zq.xixili.util;

import android.content.Context;
import android.net.Uri;

import com.zq.xixili.bean.IMFriend;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class RongImManager {
	public Context context;

	public RongImManager(Context context) {
		this.context = context;
	}

	public void fetchImToken() {

		com.c.a.e.d_2 params = new com.c.a.e.d_2();
		params.c("userId", UserSession.getCurrentUser().data.getUserid() + "");
		params.c("SEM_LOGIN_TOKEN", UserSession.getCurrentUser().data.getToken());
		RequestHelper helper = new RequestHelper();
		helper.getInstance().sendRequest(com.c.a.e.b.c_2.a_2.GET,
				"http://www.lie98.com/portal/friendAction.do?action=custom", params, context,
				new ImTokenCallback(this));
	}

	final void connectRong(String token) {
		RongIM.connect(token, new RongConnectCallback(this));
	}

	final void registerUserInfoProvider() {
		RongIM.setUserInfoProvider(new RongUserInfoProvider(this), true);
	}

	public static void startPrivateChat(Context context, String targetId, String title, Uri icon) {
		com.c.a.b_2 db = com.c.a.b_2.a(context);
		try {
			db.a(new IMFriend(targetId, title, icon.getPath()));
		} catch (com.c.a.d.b_2 e1) {
			e1.printStackTrace();
		}
		RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
	}

}
