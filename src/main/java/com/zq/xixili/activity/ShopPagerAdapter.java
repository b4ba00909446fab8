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

	public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

	public int getCount() {
        return activity.pages.size();
    }

	public void destroyItem(ViewGroup container, int position, Object object) {
        // Each position must still point to the same view, so pages must not be reordered while the
        // pager is attached.
        container.removeView(activity.pages.get(position));
    }

	public Object instantiateItem(ViewGroup container, int position) {
        container.addView(activity.pages.get(position));
        return activity.pages.get(position);
    }

	public CharSequence getPageTitle(int position) {
        return "";
    }

	ShopPagerAdapter(ShopManagementActivity shopactivity) {
        super();
        activity = shopactivity;
    }
}
