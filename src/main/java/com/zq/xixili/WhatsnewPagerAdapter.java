/*
 * Shows a fixed list of prepared views as the pages of a ViewPager, one view per position. A
 * page's view is added to the pager when the pager asks for it and removed when the pager drops
 * it.
 */
package com.zq.xixili;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * 新功能介绍页的ViewPager适配器
 */
class WhatsnewPagerAdapter extends PagerAdapter {

    final Whatsnew owner;
    /**
     * Held as given, so the page count follows this list's size.
     */
    private final ArrayList<View> pages;

    /**
     * 构造函数
     */
    WhatsnewPagerAdapter(Whatsnew whatsnew, ArrayList<View> views) {
        this.owner = whatsnew;
        this.pages = views;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This works because instantiateItem returns the page view itself as the key object.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pages.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pages.get(position));
        return pages.get(position);
    }
}
