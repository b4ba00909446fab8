/*
 * Loads each page of the main pager lazily. When a page is selected, its initData runs only if the
 * page is not already showing, so revisiting a loaded page does not reload it.
 */
package com.zq.xixili;

import com.zq.xixili.base.BaseView;
import com.zq.xixili.view.LazyViewPager;

class LazyPageChangeListener implements LazyViewPager.OnPageChangeListener {

	final MainActivity activity;
	
	LazyPageChangeListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		BaseView page = activity.pages.get(position);
		if (!page.isShowing) {
			page.initData();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
