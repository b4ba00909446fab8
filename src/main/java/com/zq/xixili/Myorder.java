/*
 * Shows the user's orders across six pager pages, each a MyOrderFragment built with its own filter
 * string, and six clickable tab layouts that jump to the matching page. initData sets the layout,
 * title bar and injected fields; initView then calls loadTabs, which rebuilds the fragment list,
 * attaches the adapter and listeners, loads data for the first fragment only, paints tab 0 white
 * and the others gray, and selects currentIndex. Page changes go to an OrderPageChangeListener
 * that is given this activity.
 */
package com.zq.xixili;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseActivity;

import java.util.ArrayList;

/**
 * 我的订单
 * 
 */
public class Myorder extends BaseActivity {

    @ViewInject(R.id.tx00)
    private TextView tabText00;
    @ViewInject(R.id.tx01)
    private TextView tabText01;

    @ViewInject(R.id.tx10)
    private TextView tabText10;
    @ViewInject(R.id.tx11)
    private TextView tabText11;

    @ViewInject(R.id.tx20)
    private TextView tabText20;
    @ViewInject(R.id.tx21)
    private TextView tabText21;

    @ViewInject(R.id.tx30)
    private TextView tabText30;
    @ViewInject(R.id.tx31)
    private TextView tabText31;

    @ViewInject(R.id.tx40)
    private TextView tabText40;
    @ViewInject(R.id.tx41)
    private TextView tabText41;

    @ViewInject(R.id.pager)
    private ViewPager pager;
    private TabPagerAdapter pagerAdapter;

    @ViewInject(R.id.ll0)
    LinearLayout tabLayout0;
    @ViewInject(R.id.ll1)
    LinearLayout tabLayout1;
    @ViewInject(R.id.ll2)
    LinearLayout tabLayout2;
    @ViewInject(R.id.ll3)
    LinearLayout tabLayout3;
    @ViewInject(R.id.ll4)
    LinearLayout tabLayout4;
    @ViewInject(R.id.ll5)
    LinearLayout tabLayout5;

    /**
     * Pages in tab order: the fragment at index i is the page opened by tabLayout i.
     */
    ArrayList<MyOrderFragment> items = new ArrayList<MyOrderFragment>();
    /**
     * Page selected at the end of loadTabs; 0 matches the tab painted white there.
     */
    int currentIndex = 0;

    @Override
    protected void initData() {
        // The layout is set before inject so the annotated views exist, and titleView is written
        // only after initTitleBar.
        setContentView(R.layout.myorder);

        initTitleBar();
        ViewUtils.inject(this);
        titleView.setText("我的订单");
    }

    @Override
    protected void initView() {
        // Uses the views injected in initData, so it only works after initData has run.
        loadTabs();
    }

    @Override
    protected void onViewClicked(View v) {

    }

    /**
     * @Description 载入Tabs
     */
    private void loadTabs() {

        // Clearing first keeps a repeated call at exactly six pages, the count getCount reports.
        items.clear();
        // Filter strings are empty for the first page and single values or comma-separated lists
        // for the rest, e.g. "1,2" for the third page.
        items.add(new MyOrderFragment(context, ""));
        items.add(new MyOrderFragment(context, "0"));
        items.add(new MyOrderFragment(context, "1,2"));
        items.add(new MyOrderFragment(context, "8"));
        items.add(new MyOrderFragment(context, "7"));
        items.add(new MyOrderFragment(context, "3,4,5,10"));

        tabLayout0.setOnClickListener(new TabClickListener(0));
        tabLayout1.setOnClickListener(new TabClickListener(1));
        tabLayout2.setOnClickListener(new TabClickListener(2));
        tabLayout3.setOnClickListener(new TabClickListener(3));
        tabLayout4.setOnClickListener(new TabClickListener(4));
        tabLayout5.setOnClickListener(new TabClickListener(5));

        pagerAdapter = new TabPagerAdapter(context, items);
        // Drops any page views still in the pager before the new adapter is attached.
        pager.removeAllViews();
        pager.setAdapter(pagerAdapter);

        pager.setOnPageChangeListener(new OrderPageChangeListener(this));

        // Only the first fragment loads its data here; the rest are not initialized in this
        // method.
        items.get(0).initData();

        // Tab 0 starts white and the other five gray, matching currentIndex 0.
        tabLayout0.setBackgroundColor(context.getResources().getColor(R.color.my_white_bg));
        tabLayout1.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
        tabLayout2.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
        tabLayout3.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
        tabLayout4.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
        tabLayout5.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));

        pager.setCurrentItem(currentIndex);
    }

    /**
     * @Description Tab监听事件
     */
    class TabClickListener implements View.OnClickListener {

        /**
         * Target page for this tab; a click scrolls the pager there with animation.
         */
        private int index = 0;

        public TabClickListener(int tabIndex) {
            index = tabIndex;
        }

        @Override
        public void onClick(View v) {
            pager.setCurrentItem(index, true);
        }

    }

    /**
     * @Description Tab适配器
     */
    class TabPagerAdapter extends PagerAdapter {
        private ArrayList<MyOrderFragment> items;

        public TabPagerAdapter(Context context, ArrayList<MyOrderFragment> orderPages) {
            items = orderPages;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            // A position at or beyond the list size is skipped instead of indexing past the list.
            if (position < items.size()) {
                ((ViewPager) container).removeView(items.get(position).getRootView());
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // The tab layouts carry the labels, so each page title is empty.
            return "";

        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(items.get(position).getRootView(), 0);
            return items.get(position).getRootView();
        }

        @Override
        public int getCount() {
            // Fixed at 6, the number of fragments loadTabs adds; instantiateItem indexes items
            // directly, so the two must stay equal.
            return 6;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the root view itself as the key, so identity comparison is
            // enough.
            return object == view;
        }

    }

}
