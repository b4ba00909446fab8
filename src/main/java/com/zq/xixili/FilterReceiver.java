/*
 * Copies the four filter values from a received broadcast into the list fragment and reloads its
 * list from page one.
 */
package com.zq.xixili;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接受广播 获得筛选参数
 * 
 */
class FilterReceiver extends BroadcastReceiver {
	final TogetherListFragment fragment;

	FilterReceiver(TogetherListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		fragment.minNum = intent.getExtras().getString("num_min");
		fragment.maxNum = intent.getExtras().getString("num_max");
		fragment.maxPrice = intent.getExtras().getString("price_max");
		fragment.minPrice = intent.getExtras().getString("price_min");
		// Paging restarts at 1; the true flag makes the reply replace items.
		fragment.page = 1;
		fragment.requestList(fragment.listUrl, true);
	}
}
