/*
 * Turns the two pull gestures into list requests on the fragment's listUrl, using the fragment's
 * page and filter fields as shared state.
 */
package com.zq.xixili;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TogetherListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final TogetherListFragment owner;

	TogetherListRefreshListener(TogetherListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling down clears the number and price bounds and returns to page 1, so the refreshed
		// list is unfiltered.
		owner.minNum = "";
		owner.maxNum = "";
		owner.maxPrice = "";
		owner.minPrice = "";
		owner.page = 1;
		owner.requestList(owner.listUrl, true);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// page is advanced before the request so that it asks for the next page; false marks the
		// request as load-more.
		owner.page += 1;
		owner.requestList(owner.listUrl, false);
	}

}
