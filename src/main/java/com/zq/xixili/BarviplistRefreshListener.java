package com.zq.xixili;

import android.widget.ListView;

class BarviplistRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> {
	final Barviplist outer;

	BarviplistRefreshListener(Barviplist outer) {
		this.outer = outer;
	}

	@Override
	public void onRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		outer.page++;
		outer.requestVipList(outer.listUrl, false, 1);

	}
}
