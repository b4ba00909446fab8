/*
 * Handles pull gestures on the bar detail list: pull-down reloads from page 1 and replaces the
 * packages, while pull-up fetches the following page and appends it.
 */
package com.zq.xixili;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecommendPackageRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<ListView> {

	final BarDetailFragment fragment;
	
	RecommendPackageRefreshListener(BarDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// 刷新，回到第一页
		fragment.page = 1;
		
		// refresh true replaces recommendPackages; mode 1 skips the full loading view.
		fragment.loadData(fragment.expandUrl,true,1);
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// 加载下一页
		
		fragment.page++;
		
		// page has already been advanced, so after the first load page 2 is requested.
		fragment.loadData(fragment.expandUrl, false,1);
	}
}
