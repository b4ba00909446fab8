/*
 * Click listener that opens FriendDetailActivity's menu through showMenu, whichever view was
 * clicked.
 */
package com.zq.xixili.activity;

import android.view.View;

class FriendDetailClickListener implements View.OnClickListener {
	final FriendDetailActivity activity;

	FriendDetailClickListener(FriendDetailActivity frienddetailactivity) {
        super();
        activity = frienddetailactivity;
    }

	public void onClick(View view) {
        activity.showMenu();
    }
}
