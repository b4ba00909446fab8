/*
 * Shows a four-page swipeable intro, with four dot indicators that follow the selected page.
 * onCreate inflates the pages into a list for WhatsnewPagerAdapter and registers
 * GuidePageChangeListener, which restyles the dots each time a page is selected. startbutton ends
 * the intro: it stores a flag in SharedPrefs, starts MainActivity and stops the process.
 */
package com.zq.xixili;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.zq.xixili.util.SharedPrefs;

import java.util.ArrayList;

public class Whatsnew extends Activity {
	private ViewPager viewPager;

	private ImageView dotImage0;

	private ImageView dotImage1;

	private ImageView dotImage2;

	private ImageView dotImage3;

	private int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set; Android throws if this is
		// called after setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.whatsnew_viewpager);
		viewPager = (ViewPager) findViewById(R.id.whatsnew_viewpager);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());

		dotImage0 = (ImageView) findViewById(R.id.page0);
		dotImage1 = (ImageView) findViewById(R.id.page1);
		dotImage2 = (ImageView) findViewById(R.id.page2);
		dotImage3 = (ImageView) findViewById(R.id.page3);

		/** 获得需要填充的view **/
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent; the adapter receives them through views in this order, which
		// is the page order.
		View page0 = inflater.inflate(R.layout.start01, null);
		View page1 = inflater.inflate(R.layout.start02, null);
		View page2 = inflater.inflate(R.layout.start03, null);
		View page3 = inflater.inflate(R.layout.start04, null);

		/** 获得需要显示的view LIST **/
		ArrayList<View> views = new ArrayList<View>();
		views.add(page0);
		views.add(page1);
		views.add(page2);
		views.add(page3);

		/** 数据源初始化，设置适配器 **/
		WhatsnewPagerAdapter adapter = new WhatsnewPagerAdapter(this, views);
		viewPager.setAdapter(adapter);
	}

	/**
	 * 立即体验
	 */
	public void startbutton(View v) {
		finish();
		// Stores the string "1" under the "isfrist" key before MainActivity is started.
		SharedPrefs.put(Whatsnew.this,"isfrist","1");
		Intent i=new Intent();
		i.setClass(Whatsnew.this,MainActivity.class);
		startActivity(i);
		// System.exit(0) stops the running process once the new activity has been requested.
		System.exit(0);
	}

	/**
	 * 指引页面更改事件监听器
	 */
	public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Each case sets the selected dot to focused and resets only its neighbours to
			// default, which handles one-page swipes; page 0 has no left neighbour and page 3 no
			// right one.
			switch (position) {
			case 0:
				dotImage0.setImageDrawable(getResources().getDrawable(
						R.drawable.start_fouse));
				dotImage1.setImageDrawable(getResources().getDrawable(
						R.drawable.start_default));
				dotImage3.setVisibility(View.VISIBLE);
				dotImage0.setVisibility(View.VISIBLE);
				dotImage1.setVisibility(View.VISIBLE);
				dotImage2.setVisibility(View.VISIBLE);
				break;

			case 1:
				dotImage1.setImageDrawable(getResources().getDrawable(
						R.drawable.start_fouse));
				dotImage0.setImageDrawable(getResources().getDrawable(
						R.drawable.start_default));
				dotImage2.setImageDrawable(getResources().getDrawable(
						R.drawable.start_default));
				dotImage3.setVisibility(View.VISIBLE);
				dotImage0.setVisibility(View.VISIBLE);
				dotImage1.setVisibility(View.VISIBLE);
				dotImage2.setVisibility(View.VISIBLE);
				break;

			case 2:
				dotImage2.setImageDrawable(getResources().getDrawable(
						R.drawable.start_fouse));
				dotImage1.setImageDrawable(getResources().getDrawable(
						R.drawable.start_default));
				dotImage3.setImageDrawable(getResources().getDrawable(
						R.drawable.start_default));
				dotImage3.setVisibility(View.VISIBLE);
				dotImage0.setVisibility(View.VISIBLE);
				dotImage1.setVisibility(View.VISIBLE);
				dotImage2.setVisibility(View.VISIBLE);
				break;
			case 3:
				dotImage3.setImageDrawable(getResources().getDrawable(
						R.drawable.start_fouse));
				dotImage2.setImageDrawable(getResources().getDrawable(
						R.drawable.start_default));
				// On the last page all four dots are hidden; swiping back to any other page makes
				// all of them visible again.
				dotImage3.setVisibility(View.GONE);
				dotImage0.setVisibility(View.GONE);
				dotImage1.setVisibility(View.GONE);
				dotImage2.setVisibility(View.GONE);
				break;
			}
			// Records the last selected page.
			currentPage = position;
		}
	}
}
