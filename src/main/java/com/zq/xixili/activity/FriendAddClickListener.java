/*
 * Forwards a click on the friend screen's title button to FriendActivity.showMenu; the clicked
 * view itself is not used.
 */
package com.zq.xixili.activity;

import android.view.View;

/**
 * Click handler of FriendActivity's title button: opens its menu (添加朋友).
 */
class FriendAddClickListener implements View.OnClickListener {
	final FriendActivity activity;

	FriendAddClickListener(FriendActivity friendactivity) {
		super();
		activity = friendactivity;
	}

	public void onClick(View view) {
		activity.showMenu();
	}
}
