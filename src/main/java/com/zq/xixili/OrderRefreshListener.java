/*
 * Links the list's pull gestures to MyOrderPage paging. Pull-down resets page to 1 and reloads,
 * and pull-up moves page forward before loading. Both use mode 2, so no loading dialog opens.
 */
package com.zq.xixili;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final MyOrderPage fragment;

	OrderRefreshListener(MyOrderPage fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// 下拉
		fragment.page = 1;
		fragment.loadOrders(fragment.orderUrl, true, 2);

	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// 上拉

		fragment.page++;
		fragment.loadOrders(fragment.orderUrl, false, 2);
	}

};
