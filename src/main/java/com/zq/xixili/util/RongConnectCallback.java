/*
 * Reacts to the RongIM connection: on success it registers the user info provider and the app's
 * event listeners, while the error and token callbacks take no action.
 */
package com.zq.xixili.util;

import com.zq.xixili.base.RongEventHandler;

import io.rong.imlib.RongIMClient;

class RongConnectCallback extends RongIMClient.ConnectCallback {
	final RongImManager manager;

	RongConnectCallback(RongImManager manager) {
		this.manager = manager;
	}

	@Override
	public void onSuccess(String userId) {
		onConnected(userId);
	}

	@Override
	public void onError(RongIMClient.ErrorCode errorCode) {

	}

	@Override
	public void onTokenIncorrect() {

	}

	/**
	 * 连接融云成功
	 */
	public void onConnected(String userId) {
		manager.registerUserInfoProvider();
		RongEventHandler.getInstance().registerRongListeners();
	}
}
