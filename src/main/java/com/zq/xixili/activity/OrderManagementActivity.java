/*
 * Shows orders in five ViewPager pages, each a pull-to-refresh list with its own adapter. Each
 * page also has a TipView that covers the list for loading or no-network states, and the screen
 * has a tab row and a date title. Index 0 to 4 means the same page everywhere: tab, page, adapter,
 * tip view and retry action, in the order dxf, dlw, dcc, yxf, td. The selected tab lives in the
 * static FormKeys.currentOrderTab. onCreate must inject views, build the pages, set the date and
 * set the colors before it paints the tabs and loads data.
 */
package com.zq.xixili.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.frame.inject.annotation.ViewInject;
import com.frame.inject.core.ViewInjector;
import com.frame.util.NetworkUtil;
import com.frame.widget.FieldDatePickerDialog;
import com.zq.xixili.R;
import com.zq.xixili.adapter.DccMenuAdapter;
import com.zq.xixili.adapter.DlzMenuAdapter;
import com.zq.xixili.adapter.DxfMenuAdapter;
import com.zq.xixili.adapter.TdMenuAdapter;
import com.zq.xixili.adapter.YxfMenuAdapter;
import com.zq.xixili.bean.Menu;
import com.zq.xixili.constants.FormKeys;
import com.zq.xixili.view.TipView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 订单管理
 * 
 */
public class OrderManagementActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {

	/**
	 * Hold the date shown in the title and handed to the date picker; the month is stored 1-based.
	 */
	int currentYear;
	int currentMonth;
	int currentDay;
	/**
	 * Set to this in onCreate and null before that.
	 */
	public Context context;

	@ViewInject(id = R.id.activity_order_management_ib_back, click = "onClick")
	private ImageButton backButton;

	@ViewInject(id = R.id.activity_order_management_tv_title, click = "onClick")
	TextView titleText;

	@ViewInject(id = R.id.activity_order_tab_ll_dxf, click = "onClick")
	private LinearLayout tabDxfLayout;

	@ViewInject(id = R.id.activity_order_tab_tv_dxf)
	private TextView tabDxfText;

	@ViewInject(id = R.id.activity_order_tab_ll_dlw, click = "onClick")
	private LinearLayout tabDlwLayout;

	@ViewInject(id = R.id.activity_order_tab_tv_dlw)
	private TextView tabDlwText;

	@ViewInject(id = R.id.activity_order_tab_ll_dcc, click = "onClick")
	private LinearLayout tabDccLayout;

	@ViewInject(id = R.id.activity_order_tab_tv_dcc)
	private TextView tabDccText;

	@ViewInject(id = R.id.activity_order_tab_ll_yxf, click = "onClick")
	private LinearLayout tabYxfLayout;

	@ViewInject(id = R.id.activity_order_tab_tv_yxf)
	private TextView tabYxfText;

	@ViewInject(id = R.id.activity_order_tab_ll_td, click = "onClick")
	private LinearLayout tabTdLayout;

	@ViewInject(id = R.id.activity_order_tab_tv_td)
	private TextView tabTdText;

	@ViewInject(id = R.id.activity_order_viewpager)
	private ViewPager viewPager;

	/**
	 * Both colors are 0 until onCreate sets them, which it does just before the first
	 * updateTabColors call.
	 */
	private int tabSelectedColor;

	private int tabNormalColor;
	private EditText searchEdit;
	private View searchView;

	/**
	 * Pages in tab order, filled in initViews before the pager gets its adapter.
	 */
	List<View> pages;
	private RelativeLayout dxfPage, dlwPage, dccPage, yxfPage, tdPage;
	private PullToRefreshListView dxfRefreshList;
	private PullToRefreshListView dlwRefreshList;
	private PullToRefreshListView dccRefreshList;
	private PullToRefreshListView yxfRefreshList;
	private PullToRefreshListView tdRefreshList;
	private TipView dxfTipView;
	private TipView dlwTipView;
	private TipView dccTipView;
	private TipView yxfTipView;
	private TipView tdTipView;

	private ListView dxfListView;
	private ListView dlwListView;
	private ListView dccListView;
	private ListView yxfListView;
	private ListView tdListView;

	/**
	 * Each list is handed to its adapter when the adapter is constructed in initViews.
	 */
	private List<Menu> dxfMenus = new ArrayList<Menu>();
	private List<Menu> dlwMenus = new ArrayList<Menu>();
	private List<Menu> dccMenus = new ArrayList<Menu>();
	private List<Menu> yxfMenus = new ArrayList<Menu>();
	private List<Menu> tdMenus = new ArrayList<Menu>();

	private DxfMenuAdapter dxfAdapter;
	private DlzMenuAdapter dlwAdapter;
	private DccMenuAdapter dccAdapter;
	private YxfMenuAdapter yxfAdapter;
	private TdMenuAdapter tdAdapter;
	/**
	 * Created when the activity object is constructed. The pager is only given it at the end of
	 * initViews, once pages holds all five views.
	 */
	private PagerAdapter pagerAdapter = new OrderPagerAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_management);
		// context must be set before initViews, which inflates with it.
		context = this;
		// Injection fills the annotated fields from the content view, so it must follow
		// setContentView and come before any use of those fields.
		ViewInjector.inject(this, this);
		initViews();
		initDate();
		tabSelectedColor = Color.WHITE;
		tabNormalColor = getResources().getColor(R.color.order_tab_bg);
		// Reset because a static value outlives this instance and may hold an earlier tab. At 0,
		// the first switchTab(0) is a no-op, and the pager already starts on page 0.
		FormKeys.currentOrderTab = 0;
		updateTabColors(FormKeys.currentOrderTab);
		loadData();
	}

	private void loadData() {

		// Every page shows the same tip: the disconnected code when there is no network, otherwise
		// the loading code, which fillDummyData then hides in the same call.
		if (!NetworkUtil.isConnected(context)) {
			showTip(0, FormKeys.NET_DISCONNECTED_CODE);
			showTip(1, FormKeys.NET_DISCONNECTED_CODE);
			showTip(2, FormKeys.NET_DISCONNECTED_CODE);
			showTip(3, FormKeys.NET_DISCONNECTED_CODE);
			showTip(4, FormKeys.NET_DISCONNECTED_CODE);
		} else {
			showTip(0, TipView.LOADING_CODE);
			showTip(1, TipView.LOADING_CODE);
			showTip(2, TipView.LOADING_CODE);
			showTip(3, TipView.LOADING_CODE);
			showTip(4, TipView.LOADING_CODE);
			
			fillDummyData();
		}
	}
	
	private void fillDummyData() {
		// Ten default-constructed Menu objects; the same list instance is passed to all five
		// adapters.
		List<Menu> dummyMenus = new ArrayList<Menu>();
		for (int i = 0; i < 10; i++) {
			dummyMenus.add(new Menu());
		}
		dxfAdapter.addItems(dummyMenus);
		dxfAdapter.notifyDataSetChanged();
		
		dlwAdapter.addItems(dummyMenus);
		dlwAdapter.notifyDataSetChanged();
		
		dccAdapter.addItems(dummyMenus);
		dccAdapter.notifyDataSetChanged();
		
		yxfAdapter.addItems(dummyMenus);
		yxfAdapter.notifyDataSetChanged();
		
		tdAdapter.addItems(dummyMenus);
		tdAdapter.notifyDataSetChanged();
		
		// Hiding the tips makes each list visible again.
		hideTip(0);
		hideTip(1);
		hideTip(2);
		hideTip(3);
		hideTip(4);
	}

	protected void initViews() {

		// All five pages inflate the same layout, so each lookup below uses the same ids inside
		// its own page.
		dxfPage = (RelativeLayout) View.inflate(context, R.layout.layout_dxf,
				null);
		dlwPage = (RelativeLayout) View.inflate(context, R.layout.layout_dxf,
				null);
		dccPage = (RelativeLayout) View.inflate(context, R.layout.layout_dxf,
				null);
		yxfPage = (RelativeLayout) View.inflate(context, R.layout.layout_dxf,
				null);
		tdPage = (RelativeLayout) View.inflate(context, R.layout.layout_dxf,
				null);

		dxfRefreshList = (PullToRefreshListView) dxfPage
				.findViewById(R.id.pull_refresh_list);
		dlwRefreshList = (PullToRefreshListView) dlwPage
				.findViewById(R.id.pull_refresh_list);
		dccRefreshList = (PullToRefreshListView) dccPage
				.findViewById(R.id.pull_refresh_list);
		yxfRefreshList = (PullToRefreshListView) yxfPage
				.findViewById(R.id.pull_refresh_list);
		tdRefreshList = (PullToRefreshListView) tdPage
				.findViewById(R.id.pull_refresh_list);

		dxfListView = dxfRefreshList.getRefreshableView();
		dlwListView = dlwRefreshList.getRefreshableView();
		dccListView = dccRefreshList.getRefreshableView();
		yxfListView = yxfRefreshList.getRefreshableView();
		tdListView = tdRefreshList.getRefreshableView();

		searchView = LayoutInflater.from(context).inflate(
				R.layout.layout_search, null);
		searchEdit = (EditText) searchView.findViewById(R.id.layout_search_edt);
		// Only the first page's list gets the search header, and it is added before setAdapter.
		dxfListView.addHeaderView(searchView);
		dxfTipView = (TipView) dxfPage.findViewById(R.id.layout_dxf_tipview);
		// Each tip view gets its own page index as its retry action.
		dxfTipView.setOnRetryAction(0);
		dlwTipView = (TipView) dlwPage.findViewById(R.id.layout_dxf_tipview);
		dlwTipView.setOnRetryAction(1);
		dccTipView = (TipView) dccPage.findViewById(R.id.layout_dxf_tipview);
		dccTipView.setOnRetryAction(2);
		yxfTipView = (TipView) yxfPage.findViewById(R.id.layout_dxf_tipview);
		yxfTipView.setOnRetryAction(3);
		tdTipView = (TipView) tdPage.findViewById(R.id.layout_dxf_tipview);
		tdTipView.setOnRetryAction(4);

		pages = new ArrayList<View>();

		// PULL_FROM_END lets each list be pulled only from its bottom.
		dxfRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		dlwRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		dccRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		yxfRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		tdRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		dxfAdapter = new DxfMenuAdapter(context, dxfMenus);
		dxfListView.setAdapter(dxfAdapter);
		dlwAdapter = new DlzMenuAdapter(context, dlwMenus);
		dlwListView.setAdapter(dlwAdapter);
		dccAdapter = new DccMenuAdapter(context, dccMenus);
		dccListView.setAdapter(dccAdapter);
		yxfAdapter = new YxfMenuAdapter(context, yxfMenus);
		yxfListView.setAdapter(yxfAdapter);
		tdAdapter = new TdMenuAdapter(context, tdMenus);
		tdListView.setAdapter(tdAdapter);

		pages.add(dxfPage);
		pages.add(dlwPage);
		pages.add(dccPage);
		pages.add(yxfPage);
		pages.add(tdPage);

		viewPager.setAdapter(pagerAdapter);
		// Swipes arrive at onPageSelected.
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * Hides a page's list and shows its tip view with statusCode; a type outside 0 to 4 does
	 * nothing.
	 */
	protected void showTip(int type, String statusCode) {
		switch (type) {
		case 0:
			dxfRefreshList.setVisibility(View.GONE);
			dxfTipView.setVisibility(View.VISIBLE);
			dxfTipView.setTip(statusCode);
			break;
		case 1:
			dlwRefreshList.setVisibility(View.GONE);
			dlwTipView.setVisibility(View.VISIBLE);
			dlwTipView.setTip(statusCode);
			break;
		case 2:
			dccRefreshList.setVisibility(View.GONE);
			dccTipView.setVisibility(View.VISIBLE);
			dccTipView.setTip(statusCode);
			break;
		case 3:
			yxfRefreshList.setVisibility(View.GONE);
			yxfTipView.setVisibility(View.VISIBLE);
			yxfTipView.setTip(statusCode);
			break;
		case 4:
			tdRefreshList.setVisibility(View.GONE);
			tdTipView.setVisibility(View.VISIBLE);
			tdTipView.setTip(statusCode);
			break;
		}
	}

	/**
	 * Reverses showTip for one page; a type outside 0 to 4 does nothing.
	 */
	private void hideTip(int type) {
		switch (type) {
		case 0:
			dxfRefreshList.setVisibility(View.VISIBLE);
			dxfTipView.setVisibility(View.GONE);
			break;
		case 1:
			dlwRefreshList.setVisibility(View.VISIBLE);
			dlwTipView.setVisibility(View.GONE);
			break;
		case 2:
			dccRefreshList.setVisibility(View.VISIBLE);
			dccTipView.setVisibility(View.GONE);
			break;
		case 3:
			yxfRefreshList.setVisibility(View.VISIBLE);
			yxfTipView.setVisibility(View.GONE);
			break;
		case 4:
			tdRefreshList.setVisibility(View.VISIBLE);
			tdTipView.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Records the tab before moving the pager. The onPageSelected that setCurrentItem triggers
	 * then finds this tab already current and stops in switchTab.
	 */
	private void selectTab(int tabIndex) {
		FormKeys.currentOrderTab = tabIndex;
		setPage(tabIndex);
	}

	/**
	 * Skips the pager call when it is already on that page, which ends the chain when a swipe
	 * caused the change.
	 */
	private void setPage(int pageIndex) {
		if (viewPager.getCurrentItem() == pageIndex)
			return;
		viewPager.setCurrentItem(pageIndex);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_order_management_tv_title:
			showDatePicker();
			break;
		case R.id.activity_order_management_ib_back:
			finish();
			break;
		case R.id.activity_order_tab_ll_dxf:
			switchTab(0);
			break;
		case R.id.activity_order_tab_ll_dlw:
			switchTab(1);
			break;
		case R.id.activity_order_tab_ll_dcc:
			switchTab(2);
			break;
		case R.id.activity_order_tab_ll_yxf:
			switchTab(3);
			break;
		case R.id.activity_order_tab_ll_td:
			switchTab(4);
			break;
		}
	}

	private void initDate() {

		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		// Calendar.MONTH counts from 0, so March comes back as 2 and is stored as 3. The title
		// joins year, month and day with 年, 月 and 日.
		currentMonth = calendar.get(Calendar.MONTH) + 1;
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		titleText.setText(currentYear + "年" + currentMonth + "月" + currentDay
				+ "日");
	}

	private void showDatePicker() {
		// The listener gets this activity, and the picker opens on the date currently held in the
		// fields.
		OrderDateSetListener dateSetListener = new OrderDateSetListener(
				this);
		new FieldDatePickerDialog(context, dateSetListener, currentYear,
				currentMonth, currentDay, true, true, true).show();
	}

	/**
	 * Ignores the tab already selected. Example: tapping tab 2 from tab 0 repaints the tabs, sets
	 * currentOrderTab to 2 and calls setCurrentItem(2). The resulting onPageSelected(2) finds 2
	 * already current and returns.
	 */
	private void switchTab(int tabIndex) {
		if (tabIndex != FormKeys.currentOrderTab) {
			updateTabColors(tabIndex);
			selectTab(tabIndex);
		}
	}

	/**
	 * Gives the chosen tab the white color and the other four the normal color; an index outside 0
	 * to 4 changes nothing.
	 */
	private void updateTabColors(int tabIndex) {
		switch (tabIndex) {
		case 0:
			tabDxfLayout.setBackgroundColor(tabSelectedColor);
			tabDlwLayout.setBackgroundColor(tabNormalColor);
			tabDccLayout.setBackgroundColor(tabNormalColor);
			tabYxfLayout.setBackgroundColor(tabNormalColor);
			tabTdLayout.setBackgroundColor(tabNormalColor);
			break;
		case 1:
			tabDxfLayout.setBackgroundColor(tabNormalColor);
			tabDlwLayout.setBackgroundColor(tabSelectedColor);
			tabDccLayout.setBackgroundColor(tabNormalColor);
			tabYxfLayout.setBackgroundColor(tabNormalColor);
			tabTdLayout.setBackgroundColor(tabNormalColor);
			break;
		case 2:
			tabDxfLayout.setBackgroundColor(tabNormalColor);
			tabDlwLayout.setBackgroundColor(tabNormalColor);
			tabDccLayout.setBackgroundColor(tabSelectedColor);
			tabYxfLayout.setBackgroundColor(tabNormalColor);
			tabTdLayout.setBackgroundColor(tabNormalColor);
			break;
		case 3:
			tabDxfLayout.setBackgroundColor(tabNormalColor);
			tabDlwLayout.setBackgroundColor(tabNormalColor);
			tabDccLayout.setBackgroundColor(tabNormalColor);
			tabYxfLayout.setBackgroundColor(tabSelectedColor);
			tabTdLayout.setBackgroundColor(tabNormalColor);
			break;
		case 4:
			tabDxfLayout.setBackgroundColor(tabNormalColor);
			tabDlwLayout.setBackgroundColor(tabNormalColor);
			tabDccLayout.setBackgroundColor(tabNormalColor);
			tabYxfLayout.setBackgroundColor(tabNormalColor);
			tabTdLayout.setBackgroundColor(tabSelectedColor);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * On a swipe from page 0 to page 3, onPageSelected(3) calls switchTab(3), which repaints the
	 * tabs and records tab 3. setPage then sees the pager already on 3 and returns.
	 */
	@Override
	public void onPageSelected(int pageIndex) {
		switchTab(pageIndex);
	}

}
