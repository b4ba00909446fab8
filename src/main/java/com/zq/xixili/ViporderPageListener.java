/*
 * Keeps Viporder in step with its ViewPager. When a page is selected, it loads that page's data if
 * needed, records the index in currentPage and highlights the matching tab. currentPage is the
 * page DateConfirmListener reloads after a new date is picked. The scroll callbacks are empty
 * overrides that the interface requires.
 */
package com.zq.xixili;

import android.support.v4.view.ViewPager;

class ViporderPageListener implements ViewPager.OnPageChangeListener {
    final Viporder activity;
    ViporderPageListener(Viporder viporder){
        this.activity = viporder;
    }
    /**
     * Left empty; scroll state does not affect the tabs.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Left empty; tabs change only when a page is selected, not while dragging.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int index) {
        // index must exist in pageList, or get throws before any tab is repainted. initData runs
        // only while the page's isShowing flag is false, so returning to a page reuses what it
        // loaded.
        MyOrderPage listPage = activity.pageList.get(index);
        if(!listPage.isShowing){
            listPage.initData();
        }
        // Set on every selection, even when no data is loaded.
        activity.currentPage = index;
        // Each case sets the background of all five tabs, so the earlier highlight is cleared
        // whichever tab held it. For example, index 2 paints tab2 my_white_bg and tab0, tab1, tab3
        // and tab4 my_gray_bg2. Colours are looked up through activity.context on each call.
        switch (index) {
        case 0:
            activity.tab0.setBackgroundColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.tab1.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            activity.tab2.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            activity.tab3.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            activity.tab4.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            break;
        case 1:
            activity.tab0.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            activity.tab1.setBackgroundColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.tab2.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            activity.tab3.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            activity.tab4.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            break;
        case 2:
            activity.tab0.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            activity.tab1.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            activity.tab2.setBackgroundColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.tab3.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            activity.tab4.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            break;
        case 3:
            activity.tab0.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            activity.tab1.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            activity.tab2.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            activity.tab3.setBackgroundColor(activity.context.getResources().getColor(R.color.my_white_bg));
            activity.tab4.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            break;
        case 4:
            activity.tab0.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            activity.tab1.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            activity.tab2.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            activity.tab3.setBackgroundColor(activity.context.getResources().getColor(R.color.my_gray_bg2));
            activity.tab4.setBackgroundColor(activity.context.getResources().getColor(R.color.my_white_bg));
            break;
        // Reached only if pageList holds more than five pages; the tab colours then stay as they
        // were while currentPage still changes.
        default:
            break;
        }
        
    }
}
