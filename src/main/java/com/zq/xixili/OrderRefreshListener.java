package com.zq.xixili;

import android.widget.ListView;

class OrderRefreshListener implements
		com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {

	final MyOrderPage fragment;

	OrderRefreshListener(MyOrderPage fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// 下拉
		fragment.page = 1;
		fragment.loadOrders(fragment.orderUrl, true, 2);

	}

	@Override
	public void onPullUpToRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		// 上拉

		fragment.page++;
		fragment.loadOrders(fragment.orderUrl, false, 2);
	}

};
