package com.zq.xixili.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pager over ShopManagementActivity.pages; each page view is its own key object, which is why
 * isViewFromObject compares identity.
 */
class ShopPagerAdapter extends PagerAdapter {
	final ShopManagementActivity activity;

	public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

	public int getCount() {
        return activity.pages.size();
    }

	public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        // Position i must still point to the same view, so pages must not be reordered while the
        // pager is attached.
        viewgroup.removeView(activity.pages.get(i));
    }

	public Object instantiateItem(ViewGroup viewgroup, int i) {
        viewgroup.addView(activity.pages.get(i));
        return activity.pages.get(i);
    }

	public CharSequence getPageTitle(int i) {
        return "";
    }

	ShopPagerAdapter(ShopManagementActivity shopactivity) {
        super();
        activity = shopactivity;
    }
}
