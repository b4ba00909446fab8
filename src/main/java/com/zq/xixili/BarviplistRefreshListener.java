/*
 * Pull listener for the VIP list that advances page and then requests listUrl as a load-more, with
 * refresh false and type 1; BarviplistLoadCallback steps page back if that request fails.
 */
package com.zq.xixili;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BarviplistRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final Barviplist outer;

	BarviplistRefreshListener(Barviplist outer) {
		this.outer = outer;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		outer.page++;
		outer.requestVipList(outer.listUrl, false, 1);

	}
}
