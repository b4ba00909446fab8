/*
 * Keeps the playpace pager and its four tab headers in step. When a page is selected, its
 * WantToPlayFragment loads its data the first time only, while isShowing is still false. The index
 * is then stored in currentIndex, and the matching tab turns white while the other three turn
 * gray. The scroll callbacks are left empty.
 */
package com.zq.xixili;

import android.support.v4.view.ViewPager;

class PlaypagePageChangeListener implements ViewPager.OnPageChangeListener {
	final playpace outer;

	PlaypagePageChangeListener(playpace outer) {
		this.outer = outer;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int currentIndex) {
		// pageItems is indexed by pager position, so it must hold one fragment per page in the
		// same order as the tabs.
		WantToPlayFragment f = outer.pageItems.get(currentIndex);
		if (!f.isShowing) {// 如果还没加载数据
			f.initData();
		}
		outer.currentIndex = currentIndex;
		// Exactly one tab ends up white. For example, position 2 makes thirdTab white and
		// firstTab, secondTab and fourthTab gray. Any position above 3 falls to default and leaves
		// every tab colour unchanged, although currentIndex is still updated.
		switch (currentIndex) {
		case 0:
			outer.firstTab.setBackgroundColor(outer.context.getResources().getColor(
					R.color.my_white_bg));
			outer.secondTab.setBackgroundColor(outer.context.getResources().getColor(
					R.color.my_gray_bg2));
			outer.thirdTab.setBackgroundColor(outer.context.getResources().getColor(
					R.color.my_gray_bg2));
			outer.fourthTab.setBackgroundColor(outer.context.getResources().getColor(
					R.color.my_gray_bg2));
			break;

		case 1:
			outer.firstTab.setBackgroundColor(outer.context.getResources().getColor(
					R.color.my_gray_bg2));
			outer.secondTab.setBackgroundColor(outer.context.getResources().getColor(
					R.color.my_white_bg));
			outer.thirdTab.setBackgroundColor(outer.context.getResources().getColor(
					R.color.my_gray_bg2));
			outer.fourthTab.setBackgroundColor(outer.context.getResources().getColor(
					R.color.my_gray_bg2));

			break;

		case 2:
			outer.firstTab.setBackgroundColor(outer.context.getResources().getColor(
					R.color.my_gray_bg2));
			outer.secondTab.setBackgroundColor(outer.context.getResources().getColor(
					R.color.my_gray_bg2));
			outer.thirdTab.setBackgroundColor(outer.context.getResources().getColor(
					R.color.my_white_bg));
			outer.fourthTab.setBackgroundColor(outer.context.getResources().getColor(
					R.color.my_gray_bg2));
			break;

		case 3:
			outer.firstTab.setBackgroundColor(outer.context.getResources().getColor(
					R.color.my_gray_bg2));
			outer.secondTab.setBackgroundColor(outer.context.getResources().getColor(
					R.color.my_gray_bg2));
			outer.thirdTab.setBackgroundColor(outer.context.getResources().getColor(
					R.color.my_gray_bg2));
			outer.fourthTab.setBackgroundColor(outer.context.getResources().getColor(
					R.color.my_white_bg));
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
