/*
 * Shows the user's orders in five pages, one per tab, filtered by a date shown in the title.
 * initView formats today's date, stores it in ApiConfig.Urls.dateValue and builds the pages, each
 * MyOrderPage taking two code strings. Selecting a page by swipe or tab tap refreshes it and
 * highlights its tab, and picking a new date in the title dialog updates dateValue and refreshes
 * the current page. The pager adapter hands out the prebuilt root views, so the order of pageList
 * sets the order of the tabs.
 */
package com.zq.xixili;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.util.ApiConfig;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 我的订单
 *
 */
public class Viporder extends BaseActivity{
	@ViewInject(R.id.pager)
	private ViewPager viewPager;
	
	@ViewInject(R.id.ll0)
	LinearLayout tab0;
	@ViewInject(R.id.ll1)
	LinearLayout tab1;
	@ViewInject(R.id.ll2)
	LinearLayout tab2;
	@ViewInject(R.id.ll3)
	LinearLayout tab3;
	@ViewInject(R.id.ll4)
	LinearLayout tab4;
	@ViewInject(R.id.ib_back)
	private ImageButton returnButton;
	@ViewInject(R.id.tv_title)
	TextView titleTv;
	private PagePagerAdapter pagePagerAdapter;
	
	/**
	 * Today's date from initView, with the month zero-based as Calendar gives it; the date dialog
	 * opens at this date.
	 */
	int year,month,day;
	private int hour;
	private int minute;
	
	/**
	 * Five pages in tab order: indexes 0 to 4 match tab0 to tab4 and the adapter's count.
	 */
	ArrayList<MyOrderPage> pageList = new ArrayList<MyOrderPage>();

	@Override
	protected void initData() {
		setContentView(R.layout.viporder);
		ViewUtils.inject(this);
	}
	
	@Override
	protected void initView() {
		final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		// Pads month and day to two digits; the month is zero-based, so month 2 and day 5 give
		// -03-05.
		String str = year+"-"+((month+1)<10?("0"+(month+1)):(month+1))+"-"+((day<10)?("0"+day):day);
		titleTv.setText(str);
		// This class hands the date on only through this static field, so every date change is
		// followed by a page refresh.
		ApiConfig.Urls.dateValue=str;
		setupPages();
		titleTv.setOnClickListener(this);
		returnButton.setOnClickListener(this);
	}
	/**
	 * Index of the page on screen; the date dialog refreshes this page.
	 */
	int currentPage=0;
	private void setupPages() {
		// Clearing first keeps the list at five pages if setup runs again.
		pageList.clear();
		// Each page is built with a pair of code strings, some of which hold several
		// comma-separated codes such as 3,4,5,10.
		pageList.add(new MyOrderPage(context,"2","3"));
		pageList.add(new MyOrderPage(context,"1","1"));
		pageList.add(new MyOrderPage(context,"1","0"));
		pageList.add(new MyOrderPage(context,"7,8","3"));
		pageList.add(new MyOrderPage(context,"3,4,5,10","3"));
		
		tab0.setOnClickListener(new TabClickListener(0));
		tab1.setOnClickListener(new TabClickListener(1));
		tab2.setOnClickListener(new TabClickListener(2));
		tab3.setOnClickListener(new TabClickListener(3));
		tab4.setOnClickListener(new TabClickListener(4));
		pagePagerAdapter = new PagePagerAdapter(context, pageList);
		viewPager.removeAllViews();
		viewPager.setAdapter(pagePagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			/**
			 * This method will be invoked when a new page becomes selected.
			 * position: Position index of the new selected page.
			 */
			@Override
			public void onPageSelected(int position) {
				// Records the page for the date dialog and reloads it, so a page refreshes every
				// time it is selected.
				currentPage = position;
				pageList.get(position).refresh();
				// Exactly one tab, the one matching position, gets the white background; the rest
				// turn gray.
				if(position==3){
					tab0.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
					tab1.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
					tab2.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
					tab3.setBackgroundColor(context.getResources().getColor(R.color.my_white_bg));
					tab4.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
				}else if(position==4){
					tab0.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
					tab1.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
					tab2.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
					tab3.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
					tab4.setBackgroundColor(context.getResources().getColor(R.color.my_white_bg));
				}else if(position==2){
					tab0.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
					tab1.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
					tab2.setBackgroundColor(context.getResources().getColor(R.color.my_white_bg));
					tab3.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
					tab4.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
				}else if(position==1){
					tab0.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
					tab1.setBackgroundColor(context.getResources().getColor(R.color.my_white_bg));
					tab2.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
					tab3.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
					tab4.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
				}else if(position==0){
					tab0.setBackgroundColor(context.getResources().getColor(R.color.my_white_bg));
					tab1.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
					tab2.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
					tab3.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
					tab4.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
			
		});
		// Page 0 is loaded directly because setCurrentItem to the page already shown does not fire
		// onPageSelected.
		pageList.get(0).initData();
		tab0.setBackgroundColor(context.getResources().getColor(R.color.my_white_bg));
		tab1.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
		tab2.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
		tab3.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
		tab4.setBackgroundColor(context.getResources().getColor(R.color.my_gray_bg2));
		viewPager.setCurrentItem(currentPage);
	}
	
	
	
	/**
	 * Serves the prebuilt page views instead of creating new ones, so each page keeps its state
	 * while off screen.
	 */
	class PagePagerAdapter extends PagerAdapter {
		private ArrayList<MyOrderPage> pageList;

		public PagePagerAdapter(Context context, ArrayList<MyOrderPage> pageList) {
			this.pageList = pageList;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			if (position < pageList.size()) {
				((ViewPager) container).removeView(pageList.get(position).getRootView());
			}
		}

		@Override
		public int getCount() {
			// Fixed at five, so pageList must hold at least five pages or instantiateItem goes out
			// of range.
			return 5;
		}

		@Override
		public Object instantiateItem(View container, int position) {

			((ViewPager) container).addView(pageList.get(position).getRootView(), 0);
			// The same view object is returned as the page key, which is why isViewFromObject
			// compares by identity.
			return pageList.get(position).getRootView();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return object == view;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String title = "";
			
			return title;
		}
	}

	/**
	 * Tapping a tab scrolls to its page with animation; onPageSelected then refreshes that page
	 * and updates the tab colors.
	 */
	class TabClickListener implements View.OnClickListener {
		private int index = 0;

		public TabClickListener(int tabIndex) {
			index = tabIndex;
		}
		
		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index, true);
		}
	}

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.tv_title:
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(this);
            final View timepickerview = inflater.inflate(R.layout.datetime, null);
            builder.setTitle("请选择日期"); //设置标题
            builder.setView(timepickerview); //设置视图
            final DatePicker datept = (DatePicker) timepickerview.findViewById(R.id.datePicker);
            // Opens at the date from initView; year, month and day are not updated on a pick, so
            // the dialog always starts there.
            datept.init(year, month, day, new DatePicker.OnDateChangedListener() {
				
				@Override
				public void onDateChanged(DatePicker view, int year, int month, int day) {
					// DatePicker months start at 0 and Joda months at 1, so month 2 becomes March;
					// the result prints as yyyy-MM-dd with a two-digit month and day.
					DateTime pickedDate= new DateTime(year, month+1, day, 0, 0, 0);
				     DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd");
				     String today = formatter.print(pickedDate);
				     titleTv.setText(today);
				     // Each picker change updates dateValue and reloads the current page at once,
				     // before any button is pressed.
				     ApiConfig.Urls.dateValue=titleTv.getText().toString().trim();
				     pageList.get(currentPage).refresh();
				}
			});
            // Both buttons only close the dialog, since the date was already applied as the picker
            // moved.
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {//确定

			            public void onClick(DialogInterface dialog, int which) {
			            	
			            }
		           });
	            builder.setNegativeButton("取消",
		                new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			            	
			            }
		            });
				builder.create().show();
			break;
		}
	}
}
