/*
 * Drives RongIM login: fetchImToken sends the current user's id and session token, ImTokenCallback
 * stores the returned IM token and calls connectRong, and RongConnectCallback then calls
 * registerUserInfoProvider. startPrivateChat also caches the chat partner locally so the provider
 * can name them later.
 */
package com.zq.xixili.util;

import android.content.Context;
import android.net.Uri;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zq.xixili.bean.IMFriend;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

public class RongImManager {
	public Context context;

	public RongImManager(Context context) {
		this.context = context;
	}

	public void fetchImToken() {

		RequestParams params = new RequestParams();
		// Requires a logged-in user, since getCurrentUser().data is dereferenced without checks.
		params.addBodyParameter("userId", UserSession.getCurrentUser().data.getUserid() + "");
		params.addBodyParameter("SEM_LOGIN_TOKEN", UserSession.getCurrentUser().data.getToken());
		RequestHelper helper = new RequestHelper();
		helper.getInstance().sendRequest(HttpMethod.GET,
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
		DbUtils db = DbUtils.create(context);
		try {
			// Cached under targetId; icon must be non-null, and a database error still lets the
			// chat open.
			db.saveOrUpdate(new IMFriend(targetId, title, icon.getPath()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
	}

}
