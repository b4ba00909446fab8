/*
 * Shows places of one kind in a city as swipeable pages with a row of tabs above them. The kind
 * and city come from the launching Intent: "酒吧" builds four pages, while "夜总会" builds two and
 * hides the last two tabs. Each tab click moves the pager to that tab's index. The adapter serves
 * each page's root view and sizes itself from the title array of the current kind.
 */
package com.zq.xixili;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseActivity;

import java.util.ArrayList;

/**
 * 
 * 去玩场所Activity
 */
public class playpace extends BaseActivity {

	@ViewInject(R.id.pager)
	private ViewPager pager;
	private PaceAdapter pagerAdapter;
	@ViewInject(R.id.tx0)
	TextView firstTab;
	@ViewInject(R.id.tx1)
	TextView secondTab;
	@ViewInject(R.id.tx2)
	TextView thirdTab;
	@ViewInject(R.id.tx3)
	TextView fourthTab;
	ArrayList<WantToPlayFragment> pageItems = new ArrayList<WantToPlayFragment>();
	int currentIndex = 0;
	private String[] ktvTitles = { "商务会所", "KTV" };
	private String[] barTitles = { "闹吧", "清吧", "演艺吧", "音乐吧" };
	private String paceType;
	private String city;

	/**
	 * 
	 * 加载布局并注入控件
	 */
	@Override
	protected void initData() {
		// The layout has to be set before ViewUtils.inject, which looks the annotated ids up in
		// it; initView then uses those injected fields.
		setContentView(R.layout.playpace);
		initTitleBar();
		ViewUtils.inject(this);
	}

	/**
	 * 
	 * 读取传入参数并初始化页面
	 */
	@Override
	protected void initView() {
		Intent intent = getIntent();
		paceType = intent.getStringExtra("pacetype");
		city = intent.getStringExtra("city");
		titleView.setText(paceType);
		setupPages();
	}

	/**
	 * 
	 * 根据不同的页面分页加载页面
	 */
	private void setupPages() {
		// Clearing first lets a repeat call rebuild the pages instead of appending to the old
		// ones.
		pageItems.clear();
		if ("酒吧".equals(paceType)) {
			firstTab.setText(barTitles[0]);
			secondTab.setText(barTitles[1]);
			thirdTab.setText(barTitles[2]);
			fourthTab.setText(barTitles[3]);
			pageItems.add(new WantToPlayFragment(context, barTitles[0], "酒吧",
					city));
			pageItems.add(new WantToPlayFragment(context, barTitles[1], "酒吧",
					city));
			pageItems.add(new WantToPlayFragment(context, barTitles[2], "酒吧",
					city));
			pageItems.add(new WantToPlayFragment(context, barTitles[3], "酒吧",
					city));
		} else if ("夜总会".equals(paceType)) {
			firstTab.setText(ktvTitles[0]);
			secondTab.setText(ktvTitles[1]);
			thirdTab.setVisibility(View.GONE);
			fourthTab.setVisibility(View.GONE);
			pageItems.add(new WantToPlayFragment(context, ktvTitles[0], "夜总会",
					city));
			pageItems.add(new WantToPlayFragment(context, ktvTitles[1], "夜总会",
					city));
		}
		firstTab.setOnClickListener(new PaceClickListener(0));
		secondTab.setOnClickListener(new PaceClickListener(1));
		thirdTab.setOnClickListener(new PaceClickListener(2));
		fourthTab.setOnClickListener(new PaceClickListener(3));
		pagerAdapter = new PaceAdapter(context, pageItems);
		pager.removeAllViews();
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PlaypagePageChangeListener(this));
		// Only the first page is loaded here. This needs the list to be non-empty, which only the
		// two known kinds provide.
		pageItems.get(0).initData();
		// The first tab is shown selected in white and the rest in gray, matching currentIndex 0
		// on first setup.
		firstTab.setBackgroundColor(context.getResources().getColor(
				R.color.my_white_bg));
		secondTab.setBackgroundColor(context.getResources().getColor(
				R.color.my_gray_bg2));
		thirdTab.setBackgroundColor(context.getResources().getColor(
				R.color.my_gray_bg2));
		fourthTab.setBackgroundColor(context.getResources().getColor(
				R.color.my_gray_bg2));
		pager.setCurrentItem(currentIndex);
	}

	@Override
	protected void onViewClicked(View v) {

	}

	/**
	 * 
	 * 内部类 分页viewpager适配器
	 */
	class PaceAdapter extends PagerAdapter {
		/**
		 * Holds the same list object as pageItems, so pages added there are seen here.
		 */
		private ArrayList<WantToPlayFragment> pages;

		public PaceAdapter(Context context, ArrayList<WantToPlayFragment> pages) {
			this.pages = pages;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// The guard skips positions past the list, since getCount follows the title array
			// rather than this list.
			if (position < pages.size()) {
				((ViewPager) container).removeView(pages.get(position)
						.getRootView());
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// 得到当前页的标题
			if ("酒吧".equals(paceType)) {
				// The modulo keeps the index inside the array; for example, position 5 with four
				// bar titles gives 清吧.
				return barTitles[(position % barTitles.length)];
			} else {
				return ktvTitles[(position % ktvTitles.length)];
			}
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(
					pages.get(position).getRootView(), 0);
			return pages.get(position).getRootView();
		}

		@Override
		public int getCount() {
			if ("酒吧".equals(paceType)) {
				return barTitles.length;
			} else {
				return ktvTitles.length;
			}

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return object == view;
		}

	}
	
	/**
	 * 标签点击事件监听
	 */
	class PaceClickListener implements View.OnClickListener{
		private int index = 0;
		public PaceClickListener(int tabIndex) {
			index = tabIndex;
		}
		@Override
		public void onClick(View v) {
			pager.setCurrentItem(index, true);
		}
		
	}

}
