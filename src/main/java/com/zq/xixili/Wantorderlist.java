/*
 * Builds a seven-day screen that starts today. initDates works out each date, fills the weekday
 * and day labels of seven tabs, and creates one BarDetailFragment per day with the bar id from the
 * launching intent. DayPagerAdapter shows the fragments' root views in a ViewPager, and each tab's
 * DateClickListener moves the pager to its day. The setup code and the adapter share the dates and
 * dayViews lists index for index, so tab i, date i and page i describe the same day. initData must
 * inject the views before initView uses any of them.
 */
package com.zq.xixili;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.bean.Date_personbean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Wantorderlist extends BaseActivity {
	// 每天对应的视图列表
	ArrayList<BarDetailFragment> dayViews = new ArrayList<BarDetailFragment>();
	// 当前在哪一页
	int currentIndex = 0;
	/** --------------------------- 控件 定义 start-----------------------------------*/
	@ViewInject(R.id.month_tx)
	TextView monthText;
	@ViewInject(R.id.line0)
	TextView lineText0;
	@ViewInject(R.id.line1)
	TextView lineText1;
	@ViewInject(R.id.line2)
	TextView lineText2;
	@ViewInject(R.id.line3)
	TextView lineText3;
	@ViewInject(R.id.line4)
	TextView lineText4;
	@ViewInject(R.id.line5)
	TextView lineText5;
	@ViewInject(R.id.line6)
	TextView lineText6;
	@ViewInject(R.id.time_tx_00)
	TextView weekLabel0;
	@ViewInject(R.id.time_tx_01)
	TextView dateLabel0;
	@ViewInject(R.id.time_tx_10)
	TextView weekLabel1;
	@ViewInject(R.id.time_tx_11)
	TextView dateLabel1;
	@ViewInject(R.id.time_tx_20)
	TextView weekLabel2;
	@ViewInject(R.id.time_tx_21)
	TextView dateLabel2;
	@ViewInject(R.id.time_tx_30)
	TextView weekLabel3;
	@ViewInject(R.id.time_tx_31)
	TextView dateLabel3;
	@ViewInject(R.id.time_tx_40)
	TextView weekLabel4;
	@ViewInject(R.id.time_tx_41)
	TextView dateLabel4;
	@ViewInject(R.id.time_tx_50)
	TextView weekLabel5;
	@ViewInject(R.id.time_tx_51)
	TextView dateLabel5;
	@ViewInject(R.id.time_tx_60)
	TextView weekLabel6;
	@ViewInject(R.id.time_tx_61)
	TextView dateLabel6;
	@ViewInject(R.id.time_ll0)
	LinearLayout timeLayout0;
	@ViewInject(R.id.time_ll1)
	LinearLayout timeLayout1;
	@ViewInject(R.id.time_ll2)
	LinearLayout timeLayout2;
	@ViewInject(R.id.time_ll3)
	LinearLayout timeLayout3;
	@ViewInject(R.id.time_ll4)
	LinearLayout timeLayout4;
	@ViewInject(R.id.time_ll5)
	LinearLayout timeLayout5;
	@ViewInject(R.id.time_ll6)
	LinearLayout timeLayout6;
	@ViewInject(R.id.pager)
	private ViewPager viewPager; // 页卡内容
	@ViewInject(R.id.horscrolview)
	HorizontalScrollView scrollView;

	/** --------------------------- 控件 定义  end-----------------------------------*/

	private DayPagerAdapter adapter;

	/**
	 * One entry per shown day, today first; this order sets the page and tab order, and getCount
	 * reads its size.
	 */
	ArrayList<Date_personbean> dates = new ArrayList<Date_personbean>();
	/**
	 * Filled from the "barid" intent extra in initView and passed to every day's fragment; it
	 * stays empty until then.
	 */
	private String barId = "";

	/**
	 * Formats each day as zero-padded year-month-day; that string goes to each fragment and also
	 * serves as the page title.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	@Override
	protected void initData() {
		// The layout must be set before ViewUtils.inject, because inject resolves the @ViewInject
		// ids against it; initView depends on those fields being filled.
		setContentView(R.layout.wantorderlist);
		ViewUtils.inject(this);
	}

	@Override
	protected void initView() {
		// If the extra is missing, null replaces the empty default here.
		barId = getIntent().getStringExtra("barid");
		initDates();
	}

	/**
	 * 初始化
	 */
	private void initDates() {
		dayViews.clear();
		// Each entry comes from addDays(now, k) for k from 0 to 6: weekday name, day of month,
		// month as 1 to 12 (getMonth is zero-based, hence the +1), and the formatted date.
		dates.add(new Date_personbean(
				getWeekDayName(addDays(new Date(), 0)), ""
						+ addDays(new Date(), 0).getDate(), ""
						+ (addDays(new Date(), 0).getMonth() + 1), dateFormat
						.format(addDays(new Date(), 0))));
		dates.add(new Date_personbean(
				getWeekDayName(addDays(new Date(), 1)), ""
						+ addDays(new Date(), 1).getDate(), ""
						+ (addDays(new Date(), 1).getMonth() + 1), dateFormat
						.format(addDays(new Date(), 1))));
		dates.add(new Date_personbean(
				getWeekDayName(addDays(new Date(), 2)), ""
						+ addDays(new Date(), 2).getDate(), ""
						+ (addDays(new Date(), 2).getMonth() + 1), dateFormat
						.format(addDays(new Date(), 2))));
		dates.add(new Date_personbean(
				getWeekDayName(addDays(new Date(), 3)), ""
						+ addDays(new Date(), 3).getDate(), ""
						+ (addDays(new Date(), 3).getMonth() + 1), dateFormat
						.format(addDays(new Date(), 3))));
		dates.add(new Date_personbean(
				getWeekDayName(addDays(new Date(), 4)), ""
						+ addDays(new Date(), 4).getDate(), ""
						+ (addDays(new Date(), 4).getMonth() + 1), dateFormat
						.format(addDays(new Date(), 4))));
		dates.add(new Date_personbean(
				getWeekDayName(addDays(new Date(), 5)), ""
						+ addDays(new Date(), 5).getDate(), ""
						+ (addDays(new Date(), 5).getMonth() + 1), dateFormat
						.format(addDays(new Date(), 5))));
		dates.add(new Date_personbean(
				getWeekDayName(addDays(new Date(), 6)), ""
						+ addDays(new Date(), 6).getDate(), ""
						+ (addDays(new Date(), 6).getMonth() + 1), dateFormat
						.format(addDays(new Date(), 6))));

		// The month heading comes from today's entry alone, so a week that runs into a new month
		// still shows the starting month; a month value "3", for example, becomes 三月.
		monthText.setText(getMonthName(dates.get(0).getMymonth()));
		// 遍历日期，添加每天的视图并设置日期标签
		for (int i = 0; i < dates.size(); i++) {
			// One fragment per date, in the same order as dates, so a page index equals a date
			// index.
			dayViews.add(new BarDetailFragment(context, this.barId, dates
					.get(i).getMydatetime()));

			// The tab labels are separate fields, so the index picks the pair of TextViews to
			// fill; indexes past 6 have no tab and go to default.
			switch (i) {
			case 0:
				weekLabel0.setText(dates.get(0).getMyweek());
				dateLabel0.setText(dates.get(0).getMydate());
				break;
			case 1:
				weekLabel1.setText(dates.get(1).getMyweek());
				dateLabel1.setText(dates.get(1).getMydate());
				break;
			case 2:
				weekLabel2.setText(dates.get(2).getMyweek());
				dateLabel2.setText(dates.get(2).getMydate());
				break;
			case 3:
				weekLabel3.setText(dates.get(3).getMyweek());
				dateLabel3.setText(dates.get(3).getMydate());
				break;
			case 4:
				weekLabel4.setText(dates.get(4).getMyweek());
				dateLabel4.setText(dates.get(4).getMydate());
				break;
			case 5:
				weekLabel5.setText(dates.get(5).getMyweek());
				dateLabel5.setText(dates.get(5).getMydate());
				break;
			case 6:
				weekLabel6.setText(dates.get(6).getMyweek());
				dateLabel6.setText(dates.get(6).getMydate());
				break;
			default:
				break;
			}
		}

		// 设置LinearLayout点击事件
		timeLayout0.setOnClickListener(new DateClickListener(0));
		timeLayout1.setOnClickListener(new DateClickListener(1));
		timeLayout2.setOnClickListener(new DateClickListener(2));
		timeLayout3.setOnClickListener(new DateClickListener(3));
		timeLayout4.setOnClickListener(new DateClickListener(4));
		timeLayout5.setOnClickListener(new DateClickListener(5));
		timeLayout6.setOnClickListener(new DateClickListener(6));

		// The adapter keeps a reference to this activity's dayViews list rather than holding its
		// own.
		adapter = new DayPagerAdapter(context, dayViews);
		// Removes any child views left on the pager before the adapter starts adding page roots.
		viewPager.removeAllViews();
		viewPager.setAdapter(adapter);
		// 页面切换
		viewPager.setOnPageChangeListener(new DayPageChangeListener(this));

		// 默认选中第一天
		dayViews.get(0).initData();
		timeLayout0.setBackgroundResource(R.drawable.bg_navbar_time);
		lineText0.setVisibility(View.GONE);
		lineText1.setVisibility(View.GONE);

		weekLabel0.setTextColor(context.getResources().getColor(
				R.color.my_green_title));
		dateLabel0.setTextColor(context.getResources().getColor(
				R.color.my_green_title));
		// currentIndex is still 0 at this point, so the pager opens on today.
		viewPager.setCurrentItem(currentIndex);
	}

	/**
	 * 选择日期LinearLayoutClick事件处理
	 */
	class DateClickListener implements View.OnClickListener {
		// 要切换到的页面下标
		private int position = 0;

		// 构造时赋值position
		public DateClickListener(int position) {
			this.position = position;
		}

		public void onClick(View v) {
			// Passing true makes the pager animate its scroll to the tab's page.
			viewPager.setCurrentItem(position, true);
		}
	}

	@Override
	protected void onViewClicked(View v) {

	}

	/**
	 * 返回指定日期加上若干天后的日期
	 */
	public static Date addDays(Date date, int nDays) {
		// The date field is set beyond its range, and the default lenient Calendar rolls it over:
		// the 30th of a 31-day month plus 3 becomes the 2nd of the next month, and a negative
		// nDays moves backwards the same way.
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.DATE, cal.get(Calendar.DATE) + nDays);
		return cal.getTime();
	}

	public static String getWeekDayName(Date date) {
		String[] weekDaysName = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
				"星期六" };
		// A null date leaves the calendar at the current time, so the result is today's weekday.
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			calendar.setTime(date);
		}
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
		// weekDaysName directly; Wednesday, value 4, gives index 3, 星期三.
		int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;

		return weekDaysName[dayOfWeek >= 0 ? dayOfWeek : 0];
	}

	public static String getMonthName(String month) {
		// Matches only the unpadded strings "1" to "12"; "01", any other text, or null falls
		// through to the empty string.
		if ("1".equals(month)) {
			return "一月";
		} else if ("2".equals(month)) {
			return "二月";
		} else if ("3".equals(month)) {
			return "三月";
		} else if ("4".equals(month)) {
			return "四月";
		} else if ("5".equals(month)) {
			return "五月";
		} else if ("6".equals(month)) {
			return "六月";
		} else if ("7".equals(month)) {
			return "七月";
		} else if ("8".equals(month)) {
			return "八月";
		} else if ("9".equals(month)) {
			return "九月";
		} else if ("10".equals(month)) {
			return "十月";
		} else if ("11".equals(month)) {
			return "十一月";
		} else if ("12".equals(month)) {
			return "十二月";
		}
		return "";
	}

	/**
	 * Pages are the root views of the day fragments, added and removed as the pager asks; the view
	 * object itself is the page key.
	 */
	class DayPagerAdapter extends PagerAdapter {
		private ArrayList<BarDetailFragment> dayViews;

		public DayPagerAdapter(Context context, ArrayList<BarDetailFragment> dayViews) {
			this.dayViews = dayViews;
		}

		// 删除某页
		public void destroyItem(View container, int position, Object object) {
			// A position past the end of dayViews is skipped instead of throwing.
			if (position < dayViews.size()) {
				((ViewPager) container).removeView(dayViews.get(position)
						.getRootView());
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Wraps the position into the range of dates, so position 8 with seven dates gives 1;
			// the title is that day's formatted date.
			position %= dates.size();
			String pageTitle = dates.get(position).getMydatetime();
			return pageTitle;
		}

		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(
					dayViews.get(position).getRootView(), 0);
			return dayViews.get(position).getRootView();
		}

		public int getCount() {
			// Counts dates rather than dayViews; initDates fills both with one entry per day, so
			// the two counts agree.
			return dates.size();
		}

		public boolean isViewFromObject(View view, Object object) {
			return object == view;
		}
	}
}
