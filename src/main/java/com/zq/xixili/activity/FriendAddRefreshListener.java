/*
 * Pull-to-refresh callbacks for the friend-add result list: pulling up loads the next page, and
 * pulling down does nothing.
 */
package com.zq.xixili.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendAddRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {
	
	private final FriendAddActivity activity;

	FriendAddRefreshListener(FriendAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Continues the search from the activity's lastFirstResult offset instead of restarting at
		// 0.
		activity.searchFrom(activity.lastFirstResult);
	}

}
