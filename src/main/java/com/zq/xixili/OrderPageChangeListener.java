/*
 * Reacts to order-page swipes. The selected MyOrderFragment loads its data on first view, and the
 * owner's currentIndex tracks the position. The six tab strips are recolored so only the selected
 * one uses my_white_bg while the other five use my_gray_bg2.
 */
package com.zq.xixili;

import android.support.v4.view.ViewPager;

class OrderPageChangeListener implements ViewPager.OnPageChangeListener {

/**
 * The owner supplies the page list, the tab layouts and the context used on every selection.
 */
final Myorder owner;
	
	OrderPageChangeListener(Myorder owner) {
		this.owner = owner;
	}
	
	/**
	 * Scroll state and offsets are not used; all work happens once per selection.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Runs on every selection, including a programmatic setCurrentItem, so loading and
	 * highlighting stay tied to the page actually shown.
	 */
	@Override
	public void onPageSelected(int position) {
		// The position indexes owner.items directly, so the pager's page order must match that
		// list.
		MyOrderFragment page = owner.items.get(position);
		// A page whose isShowing is still false loads here; a page already showing is not
		// reloaded.
		if (!page.isShowing) {
			page.initData();
		}
		// currentIndex is updated before recoloring and for every position, including positions
		// with no tab case below.
		owner.currentIndex = position;
		// Each case paints all six tabs rather than only the old and new ones, so the result does
		// not depend on which tab was highlighted before. For example, selecting position 2 sets
		// tabLayout2 to my_white_bg and tabLayout0, 1, 3, 4 and 5 to my_gray_bg2.
		switch (position) {
		case 0:
			// Colors are resolved through the owner's context resources on every call.
			owner.tabLayout0.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_white_bg));
			owner.tabLayout1.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout2.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout3.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout4.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout5.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			break;
		case 1:
			owner.tabLayout0.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout1.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_white_bg));
			owner.tabLayout2.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout3.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout4.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout5.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			break;
		case 2:
			owner.tabLayout0.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout1.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout2.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_white_bg));
			owner.tabLayout3.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout4.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout5.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			break;

		case 3:
			owner.tabLayout0.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout1.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout2.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout3.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_white_bg));
			owner.tabLayout4.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout5.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			break;
		case 4:
			owner.tabLayout0.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout1.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout2.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout3.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout4.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_white_bg));
			owner.tabLayout5.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			break;
		case 5:
			owner.tabLayout0.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout1.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout2.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout3.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout4.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_gray_bg2));
			owner.tabLayout5.setBackgroundColor(owner.context.getResources()
					.getColor(R.color.my_white_bg));
			break;
		// A position above 5 leaves every tab color as it was.
		default:
			break;
		}
	}

}
