/*
 * Page-change listener for PlayTogetherPage that reacts only to selection. It loads the chosen
 * tab's data once, while that tab's isShowing is false. It then records the position in
 * owner.currentPage.
 */
package com.zq.xixili;

import android.support.v4.view.ViewPager;

class PlayTogetherPageListener implements ViewPager.OnPageChangeListener{
	final PlayTogetherPage owner;

	PlayTogetherPageListener(PlayTogetherPage owner){
		this.owner = owner;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		TogetherListFragment tplist = owner.pageItems.get(position);
		if(!tplist.isShowing) {
			tplist.initData();
		}
		owner.currentPage = position;
	}

}
