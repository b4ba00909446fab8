/*
 * Drives paging for WantToPlayFragment. Pulling down resets to page 1 and replaces the list, while
 * pulling up advances the page and appends. Both pass loadMode 1, so the full loading view is not
 * shown.
 */
package com.zq.xixili;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WantToPlayRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	
	final WantToPlayFragment owner;
	
	WantToPlayRefreshListener(WantToPlayFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		owner.page = 1;
		owner.loadBars(owner.listUrl, true, 1);

	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		owner.page++;

		owner.loadBars(owner.listUrl, false, 1);
	}

}
