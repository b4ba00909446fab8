/*
 * Two-tab list page. setupPages creates two TogetherListFragment instances and hands them to a
 * PagerAdapter whose pages are the fragments' root views. It connects a TabPageIndicator and loads
 * only the first tab's data eagerly; PlayTogetherPageListener loads the other tab on its first
 * selection. The filter button registers packageReceiver for ACTION_SEND_BROADCAST before opening
 * Package_selection, and the receiver unregisters itself on the first broadcast.
 */
package com.zq.xixili;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.android.view.pagerindicator.TabPageIndicator;
import com.zq.xixili.base.BaseView;

import java.util.ArrayList;

/**
 * 一起玩首页
 * 
 */
public class PlayTogetherPage extends BaseView{
	
	private static final String ACTION_SEND_BROADCAST = "com.zq.packageselect.SENDBROADCAST";
	@ViewInject(R.id.indicator)
	private TabPageIndicator indicator;
	@ViewInject(R.id.pager)
	private ViewPager viewPager;
	@ViewInject(R.id.together_btn)
	private Button togetherButton;
	@ViewInject(R.id.together_tx_title)
	private TextView titleText;
	
	private PlayTogetherPagerAdapter pagerAdapter;
	/**
	 * Shared with PlayTogetherPageListener, which indexes it by page position.
	 */
	ArrayList<TogetherListFragment> pageItems = new ArrayList<TogetherListFragment>();
	/**
	 * Updated by the page listener and reapplied to the indicator whenever setupPages runs.
	 */
	int currentPage = 0;
	private String[] tabTitles = new String[]{"所有列表", "距离最近"};		

	public PlayTogetherPage(Context context) {
		super(context);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.playtogetherpage, null);
		ViewUtils.inject(this, view);
		titleText.setText(context.getString(R.string.tab_playtogether));
		togetherButton.setText("筛选");
		return view;
	}
	
	@Override
	public void initData() {
		setupPages();
		togetherButton.setOnClickListener(this);
	}

	private void setupPages(){
		// Clearing first keeps exactly two items if initData runs again.
		pageItems.clear();
		pageItems.add(new TogetherListFragment(context, tabTitles[0]));
		pageItems.add(new TogetherListFragment(context, tabTitles[1]));
		
		pagerAdapter = new PlayTogetherPagerAdapter(context, pageItems);
		viewPager.removeAllViews();
		viewPager.setAdapter(pagerAdapter);
		indicator.setOnPageChangeListener(new PlayTogetherPageListener(this));
		// Only the first tab loads now; the second loads when it is first selected.
		pageItems.get(0).initData();
		indicator.setViewPager(viewPager);
		indicator.setCurrentItem(currentPage);
		isShowing = true;
	}

	@Override
	protected void initView(View view) {
		switch(view.getId()){
		case R.id.together_btn:
			/**
			 * 注册广播
			 */
			IntentFilter filter = new IntentFilter();
			filter.addAction(ACTION_SEND_BROADCAST);
			// Registered before Package_selection starts so its broadcast is caught; a later press
			// registers the receiver afresh after it has removed itself.
			context.registerReceiver(packageReceiver, filter);
			
			Intent intent = new Intent();
			intent.setClass(context, Package_selection.class);
			context.startActivity(intent);
			break;
		}
	}

	/**
	 * A single instance, created with the page, so the object registered here is the same one that
	 * later unregisters itself.
	 */
	BroadcastReceiver packageReceiver = new PackageSelectReceiver(this);
	class PlayTogetherPagerAdapter extends PagerAdapter{
		private ArrayList<TogetherListFragment> items;
		
		public PlayTogetherPagerAdapter(Context context, ArrayList<TogetherListFragment> items) {
			this.items = items;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			// Positions past the item list are ignored rather than indexed.
			if(position < items.size()) {
				((ViewPager) container).removeView(items.get(position).getRootView());
			}
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// The modulo keeps the lookup in range; e.g. position 3 maps to tabTitles[1].
			int realPosition = position % tabTitles.length;
			return tabTitles[realPosition];
		}
		
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager)container).addView(items.get(position).getRootView(), 0);
			return items.get(position).getRootView();
		}
		@Override
		public int getCount() {
			// The page count comes from tabTitles, so items must hold at least that many entries.
			return tabTitles.length;
		}
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return object == view;
		}
	}
}
