package com.zq.xixili;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接受广播 获得筛选参数
 * 
 */
class FilterReceiver extends BroadcastReceiver {
	final TogetherListFragment activity;

	FilterReceiver(TogetherListFragment activity) {
		this.activity = activity;
	}

	/**
	 * New filter values replace all four limits and restart at page 1, replacing the list.
	 */
	@Override
	public void onReceive(Context arg0, Intent intent) {
		activity.minNum = intent.getExtras().getString("num_min");
		activity.maxNum = intent.getExtras().getString("num_max");
		activity.maxPrice = intent.getExtras().getString("price_max");
		activity.minPrice = intent.getExtras().getString("price_min");
		activity.page = 1;
		activity.requestList(activity.listUrl, true);
	}
}
