/*
 * Shop management screen with four tabbed lists in a ViewPager, at indices 0 to 3 for the Tc, Pk,
 * Ch and Kc pages. onCreate injects the views, builds the four pages and their adapters, puts
 * today's date in the title, checks the first tab and then requests all four lists. Each page
 * shows either its list or a TipView, switched by showTip and hideTip using the tab index. The
 * radio group and the pager keep each other in step. The back key first leaves a page's manager or
 * search state and only then closes the screen.
 */
package com.zq.xixili.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.frame.inject.annotation.ViewInject;
import com.frame.inject.core.ViewInjector;
import com.frame.util.NetworkUtil;
import com.frame.util.StringUtils;
import com.frame.util.ToastUtil;
import com.frame.widget.FieldDatePickerDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zq.xixili.R;
import com.zq.xixili.adapter.ChListAdapter;
import com.zq.xixili.adapter.CourseAdapter;
import com.zq.xixili.adapter.PkListAdapter;
import com.zq.xixili.adapter.TcListAdapter;
import com.zq.xixili.bean.KcListBean;
import com.zq.xixili.constants.FormKeys;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.GridChoicePopup;
import com.zq.xixili.view.TipView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShopManagementActivity extends FragmentActivity implements
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener,
		RadioGroup.OnCheckedChangeListener {
	/*包含数据的listview列表*/
	private PullToRefreshListView pullTc;
	private PullToRefreshListView pullPk;
	private PullToRefreshListView pullCh;
	private PullToRefreshListView pullKc;
	/*表头*/
	private View headerTc;
	private View headerPk;
	private View headerCh;
	private View headerKc;
	TextView headerTextTc;
	TextView headerTextPk;
	TextView headerTextCh;
	TextView headerTextKc;
	
	/**
	 * Same object as this, set in onCreate, and used wherever a Context is needed.
	 */
	public Context activityContext;
	/**
	 * Views matched the id in layout
	 */
	@ViewInject(id = R.id.activity_shop_management_ib_back, click = "onClick")
	private ImageButton ibBack;
	
	// 标题
	@ViewInject(id = R.id.activity_shop_management_tv_title, click = "onClick")
	TextView tvTitle;

	@ViewInject(id = R.id.activity_shop_management_btn_right, click = "onClick")
	private Button btnRight;

	@ViewInject(id = R.id.activity_shop_management_ib_right, click = "onClick")
	private ImageButton ibRight;
	/**
	 * 切换四个分页的标签
	 */
	@ViewInject(id = R.id.activity_shop_management_rg_shop)
	private RadioGroup rgShop;
	/**
	 * 四个分页的容器
	 */
	@ViewInject(id = R.id.activity_shop_viewpager)
	private ViewPager viewPager;
	/**
	 * 四个分页的布局
	 */
	private RelativeLayout layoutTc;
	private RelativeLayout layoutPk;
	private RelativeLayout layoutCh;
	private RelativeLayout layoutKc;
	/**
	 * 各分页在无网络等情况下显示的提示视图
	 */
	private TipView tipTc;
	private TipView tipPk;
	private TipView tipCh;
	private TipView tipKc;
	/**
	 * 添加/下架 的选择弹窗
	 */
	private GridChoicePopup addPopup;
	/**
	 * 标题上显示的日期
	 */
	int year;
    int month,day;
	/**
	 * 库存列表表头中的搜索框
	 */
	private EditText searchEdit;
	/**
	 * ViewPager 的各个页面
	 */
	List<View> pages;
	TcListAdapter adapterTc;
	PkListAdapter adapterPk;
	ChListAdapter adapterCh;
	private CourseAdapter adapterKc;
	/**
	 * Full, unfiltered stock list, kept so a search can filter from it and refreshKcList can
	 * restore it.
	 */
	private List<KcListBean.KcBean> kcList = new ArrayList<KcListBean.KcBean>();
	/**
	 * each type of url
	 */
	String urlSetMeal ="http://www.server.example/app/lySetMealAction.do?action=list";
	String urlPinker="http://www.server.example/app/lyPinkerAction.do?action=list";
	String urlProduct = "http://www.server.example/app/lyProductAction.do?action=list";
	String urlItemProduct="http://www.server.example/app/lyItemProductAction.do?action=list";
	/**
	 * Created at construction but attached to the pager only in initViews, after pages has been
	 * filled.
	 */
	private PagerAdapter pagerAdapter = new ShopPagerAdapter(this);
	
	/**
	 * 进行相关初始化，初始化各个控件
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_management);

		this.activityContext = this;
		
		// Injection must run after setContentView, so the annotated ids exist, and before
		// initViews, which uses rgShop and viewPager.
		ViewInjector.inject(this, this);
		/**
		 * 初始化视图
		 */
		initViews();
		initDate();
		((RadioButton) rgShop.getChildAt(0)).setChecked(true);
		// Sets the buttons for the current page directly as well, so they are right even if no
		// change event fired.
		updateTitleButtons(viewPager.getCurrentItem());
		/**
		 * 请求所有的数据
		 */
		loadAllData();
	}
	/**
	 * 声明4个不同的ListView，分别放入不同的数据源
	 */
	private ListView listTc, listPk, listCh, listKc;
	/**
	 * 相关视图初始化
	 * 4个相关的视图初始化
	 */
	protected void initViews() {
		// All four pages inflate the same layout_tc, so ids like pull_refresh_list and
		// layout_tc_tipview are looked up on each page's own root.
		layoutTc = (RelativeLayout) View.inflate(activityContext,
				R.layout.layout_tc, null);
		layoutPk = (RelativeLayout) View.inflate(activityContext,
				R.layout.layout_tc, null);
		layoutCh = (RelativeLayout) View.inflate(activityContext,
				R.layout.layout_tc, null);
		layoutKc = (RelativeLayout) View.inflate(activityContext,
				R.layout.layout_tc, null);
		/**
		 * 4个具有相同的布局,初始化4个不同的PullToRefreshListView
		 */
		pullTc = (PullToRefreshListView) layoutTc
				.findViewById(R.id.pull_refresh_list);
		pullPk = (PullToRefreshListView) layoutPk
				.findViewById(R.id.pull_refresh_list);
		pullCh = (PullToRefreshListView) layoutCh
				.findViewById(R.id.pull_refresh_list);
		pullKc = (PullToRefreshListView) layoutKc
				.findViewById(R.id.pull_refresh_list);
		/**
		 * 取出 PullToRefreshListView 内部的 ListView
		 */
		listTc = pullTc.getRefreshableView();
		listPk = pullPk.getRefreshableView();
		listCh = pullCh.getRefreshableView();
		listKc = pullKc.getRefreshableView();
		/**
		 * 每个列表加入一个表头，每个表头各自有textview
		 */
		headerTc = LayoutInflater.from(activityContext).inflate(
				R.layout.layout_txt_content, null);
		headerTextTc = (TextView) headerTc.findViewById(R.id.layout_tv_content);
	
		listTc.addHeaderView(headerTc);
		
		headerPk = LayoutInflater.from(activityContext).inflate(
				R.layout.layout_txt_content, null);
		headerTextPk = (TextView) headerPk.findViewById(R.id.layout_tv_content);
		listPk.addHeaderView(headerPk);
		
		headerCh = LayoutInflater.from(activityContext).inflate(
				R.layout.layout_txt_content, null);
		headerTextCh = (TextView) headerCh.findViewById(R.id.layout_tv_content);
		listCh.addHeaderView(headerCh);
		
		// The stock page uses layout_kc as its header, which adds a search box next to the text
		// view.
		headerKc = LayoutInflater.from(activityContext).inflate(
				R.layout.layout_kc, null);
		searchEdit = (EditText) headerKc
				.findViewById(R.id.layout_search_edt);
		searchEdit.setHint("搜索");
		headerTextKc = (TextView) headerKc.findViewById(R.id.layout_tv_content);
	
		listKc.addHeaderView(headerKc);
		/**
		 * 库存列表的表头带有搜索框，输入内容时过滤列表
		 */
		searchEdit.addTextChangedListener(new ShopSearchTextWatcher(this));
		/**
		 * 4个不同的数据块序号，便于业务处理,对数据块进行辨别
		 */
		tipTc = (TipView) layoutTc.findViewById(R.id.layout_tc_tipview);
		// Each TipView gets the same index as its page.
		tipTc.setOnRetryAction(0);
		
		tipPk = (TipView) layoutPk.findViewById(R.id.layout_tc_tipview);
		tipPk.setOnRetryAction(1);
		
		tipCh = (TipView) layoutCh.findViewById(R.id.layout_tc_tipview);
		tipCh.setOnRetryAction(2);
		
		tipKc = (TipView) layoutKc.findViewById(R.id.layout_tc_tipview);
		tipKc.setOnRetryAction(3);
		pages = new ArrayList<View>();
		/**
		 * 设置4个布局都是PULL_FROM_END,只能从底部上拉
		 */
		pullTc.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullPk.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullCh.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullKc.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		/**
		 * 各列表的适配器，初始数据为空
		 */
		adapterTc = new TcListAdapter(activityContext, new ArrayList<>());
		listTc.setAdapter(adapterTc);
		
		adapterPk = new PkListAdapter(activityContext, new ArrayList<>());
		listPk.setAdapter(adapterPk);
		
		adapterCh = new ChListAdapter(activityContext, new ArrayList<>());
		listCh.setAdapter(adapterCh);
		
		adapterKc = new CourseAdapter(activityContext, new ArrayList<>());
		listKc.setAdapter(adapterKc);
		
		/**
		 * 四个页面依次放入 ViewPager 的页面列表
		 */
		pages.add(layoutTc);
		pages.add(layoutPk);
		pages.add(layoutCh);
		pages.add(layoutKc);
		/**
		 * 详情见OnCheckedChangeListener监听器的实现部分
		 */
		rgShop.setOnCheckedChangeListener(this);
		// Done before onCreate checks the first tab, and that check ends in selectPage on this
		// pager.
		viewPager.setAdapter(pagerAdapter);
		/**
		 * viewPager上添加翻页监听器
		 */
		viewPager.setOnPageChangeListener(this);

	}
	/**
	 * 按关键字过滤库存列表
	 * 
	 * @param key
	 */
	void filterKcList(String key) {
		// Filters from the full kcList, not from the items on screen, so each keystroke searches
		// the whole set. Passing firstShow false leaves kcList unchanged.
		showKcList(false, filterBeans(kcList, key));
	}
	/**
	 * 刷新数据显示
	 */
	final void refreshKcList() {
		// With no stored data the list is left as it is. Otherwise every stored item is shown
		// again, which undoes any filter.
		if (kcList == null || kcList.isEmpty()) {
			return;
		}
		showKcList(false, kcList);
	}
	/**
	 * 根据名称、库存或价格过滤查找
	 * @param list
	 * @param key
	 * @return
	 */
	private List<KcListBean.KcBean> filterBeans(List<KcListBean.KcBean> list, String key) {
		// A null or empty source gives null, not an empty list, and that result goes straight to
		// showKcList.
		if (list == null || list.isEmpty()) {
			return null;
		}
		List<KcListBean.KcBean> result = new ArrayList<KcListBean.KcBean>();
		for (int i = 0; i < list.size(); i++) {
			KcListBean.KcBean bean = list.get(i);
			// Matching is a case-sensitive substring test on name, stock or price. For example,
			// key "12" matches price "120" and stock "12". An empty key matches every bean.
			if (bean.getName().contains(key) || bean.getStock().contains(key)
					|| bean.getPrice().contains(key)) {
				result.add(bean);
			}
		}
		return result;
	}

	private void loadAllData() {
		// Every page gets the same tip: disconnected when there is no network, loading otherwise.
		// Only the online branch sends requests.
		if (!NetworkUtil.isConnected(activityContext)) {
			// 无网络时各页显示提示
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
			requestAllData();
		}
	}
	//请求四个分页的数据
	private void requestAllData() {
		// Each request gets its own callback, built with this activity, for its page.
		loadSetMeal();
		loadPinker();
		loadProduct();
		loadItemProduct();
	}
	private void loadSetMeal(){
		RequestParams params =new RequestParams();
		// Every list is scoped to the current user's barid from UserSession.
		params.addBodyParameter("barid", UserSession.getCurrentUser().getData().getBarid());
		/**
		 * 请求套餐列表
		 */
		new RequestHelper().getInstance().sendRequest(HttpRequest.HttpMethod.POST, urlSetMeal, params, activityContext, new ShopSetMealCallback(this));	
	}
	private void loadPinker(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("barid", UserSession.getCurrentUser().getData().getBarid());
		new RequestHelper().getInstance().sendRequest(HttpRequest.HttpMethod.POST, urlPinker, params, activityContext, new ShopPkCallback(this));
	}
	
	private void loadProduct(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("barid", UserSession.getCurrentUser().getData().getBarid());
		new RequestHelper().getInstance().sendRequest(HttpRequest.HttpMethod.POST, urlProduct, params, activityContext, new ShopDrinkCallback(this));
	}
	
	private void loadItemProduct(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("barid", UserSession.getCurrentUser().getData().getBarid());
		// The item-product request also sends the userid, turned into a string by concatenation.
		params.addBodyParameter("userid", UserSession.getCurrentUser().getData().getUserid() + "");
		new RequestHelper().getInstance().sendRequest(HttpRequest.HttpMethod.POST, urlItemProduct, params, activityContext, new ShopProductCallback(this));	
	}

	/**
	 * Replaces the adapter's items with list. When firstShow is true, the items now on screen are
	 * also saved into kcList as the master copy that later filters start from.
	 */
	void showKcList(boolean firstShow, List<KcListBean.KcBean> list) {
		adapterKc.clearItems();
		adapterKc.addItems(list);
		if (firstShow) {
			kcList.clear();
			kcList.addAll(adapterKc.getItems());
		}
		adapterKc.notifyDataSetChanged();
	}

	/**
	 * 隐藏列表，显示提示
	 * 
	 * @param tab
	 *            the index of the tab
	 */
	protected void showTip(int tab, String tip) {
		// Indices 0 to 3 map to the four pages. The list is set GONE so the tip takes its place.
		// Any other index changes nothing.
		switch (tab) {
		case 0:
			pullTc.setVisibility(View.GONE);
			tipTc.setVisibility(View.VISIBLE);
			tipTc.setTip(tip);
			break;
		case 1:
			pullPk.setVisibility(View.GONE);
			tipPk.setVisibility(View.VISIBLE);
			tipPk.setTip(tip);
			break;
		case 2:
			pullCh.setVisibility(View.GONE);
			tipCh.setVisibility(View.VISIBLE);
			tipCh.setTip(tip);
			break;
		case 3:
			pullKc.setVisibility(View.GONE);
			tipKc.setVisibility(View.VISIBLE);
			tipKc.setTip(tip);
			break;
		default:
			break;
		}
	}

	/**
	 * Reverses showTip for one page: the list becomes visible and the tip is removed from the
	 * layout.
	 */
	void hideTip(int tab) {
		switch (tab) {
		case 0:
			pullTc.setVisibility(View.VISIBLE);
			tipTc.setVisibility(View.GONE);
			break;
		case 1:
			pullPk.setVisibility(View.VISIBLE);
			tipPk.setVisibility(View.GONE);
			break;
		case 2:
			pullCh.setVisibility(View.VISIBLE);
			tipCh.setVisibility(View.GONE);
			break;
		case 3:
			pullKc.setVisibility(View.VISIBLE);
			tipKc.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void selectPage(int index) {
		// The index check skips setCurrentItem when the pager is already on that page, for example
		// when a swipe caused the tab change.
		if (viewPager.getCurrentItem() != index) {
			viewPager.setCurrentItem(index);
		}
	}

	private void updateTitleButtons(int pageIndex) {
		// Page 0 shows the image button and page 1 shows no right button. Page 2 shows a 下架 button
		// and page 3 an 添加 button. btnRight's text is set before the button is shown.
		switch (pageIndex) {
		case 0:
			ibRight.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.GONE);
			break;
		case 1:
			ibRight.setVisibility(View.GONE);
			btnRight.setVisibility(View.GONE);
			break;
		case 2:
			ibRight.setVisibility(View.GONE);
			btnRight.setText("下架");
			btnRight.setVisibility(View.VISIBLE);
			break;
		case 3:
			ibRight.setVisibility(View.GONE);
			btnRight.setText("添加");
			btnRight.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
	/**
	 * 注入的视图点击事件，按名字回调
	 * 
	 * @param v
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_shop_management_ib_back:
			/**
			 * 返回事件
			 */
			finish();
			break;
		case R.id.activity_shop_management_tv_title:
			/**
			 * 标题显示日期，点击选择日期
			 */
			showDatePicker();
			break;
		case R.id.activity_shop_management_ib_right:
			// 显示套餐操作弹窗
			switch (viewPager.getCurrentItem()) {
			case 0:
				showAddPopup();
				break;
			default:
				break;
			}
			break;
		case R.id.activity_shop_management_btn_right:
			// 更改列表模式
			switch (viewPager.getCurrentItem()) {
			case 2:
				// On page 2 the text button toggles the adapter's manager mode, which the back key
				// can clear later.
				adapterCh.setManagerMode(!adapterCh.isManagerMode());
				break;
			case 3:
				ToastUtil.show(activityContext,
						"添加");
				break;
			default:
				break;
			}
			break;
		}
	}
	/**
	 * add popup item
	 */
	private void showAddPopup() {
		// The popup is built once and then reused. This activity is passed in, and the popup's
		// choices are handled by position in onItemClick.
		if (addPopup == null) {
			String[] names = { "添加", "下架" };
			int[] icons = { R.drawable.icon_apply_for_ex, R.drawable.icon_edit };
			addPopup = new GridChoicePopup(activityContext, names, icons,
					this);
		}
		addPopup.showAtLocation(AppUtils.getContentView((Activity) activityContext), Gravity.CENTER, 0, 0);
	}
	
   /**
    * 标题显示当天日期
    */
	private void initDate() {
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is 0-based, so 1 is added. For example, March gives 2 + 1 = 3, and the
		// title reads year年3月day日.
		month =calendar.get(Calendar.MONTH) + 1;
		day = calendar.get(Calendar.DATE);
		tvTitle.setText(
				new StringBuilder().append(year).append("年").append(month)
				.append("月").append(day).append("日")
		);
	}
	
	/**
	 * Opens the picker at the stored year, month and day, with month passed as the 1-based value.
	 */
	private void showDatePicker() {
		// 日期选择对话框监听对象
		ShopDateSetListener listener = new ShopDateSetListener(this);
		// 创建日期选择对话框
		new FieldDatePickerDialog(activityContext, listener, year, month, day, true,
				true, true).show();
	}
	//数据的翻页
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	//翻页的时候，下面的选择标题也会做相应的变化
	@Override
	public void onPageSelected(int position) {
		((RadioButton) rgShop.getChildAt(position)).setChecked(true);
	}
   /**
    * 切换标签时同步切换分页和标题栏按钮
    */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Swiping and tapping feed into each other: onPageSelected checks a button, which arrives
		// here and calls selectPage, and selectPage's index check stops the loop.
		switch (checkedId) {
		case R.id.activity_shop_management_rb_tc:
			updateTitleButtons(0);
			selectPage(0);
			break;

		case R.id.activity_shop_management_rb_pk:
			updateTitleButtons(1);
			selectPage(1);
			break;
		case R.id.activity_shop_management_rb_ch:
			updateTitleButtons(2);
			selectPage(2);
			break;
		case R.id.activity_shop_management_rb_kc:
			updateTitleButtons(3);
			selectPage(3);
			break;
		default:
			break;
		}
	}
	//选项点击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the popup's names array. Position 0 is 添加, which only shows a toast.
		// Position 1 is 下架, which turns on manager mode for the Tc list.
		switch (position) {
		case 0:
			ToastUtil.show(activityContext, "添加套餐");
			break;
		case 1:
			adapterTc.setManagerMode(true);
			break;

		default:
			break;
		}
	}

	/**
	 * 当前页是否处于管理模式或有搜索内容
	 * 
	 * @return
	 */
	private boolean hasSelection() {
		// Page 1 never counts. Page 3 counts only when its list has rows and the trimmed search
		// text is non-empty, so whitespace alone does not count.
		boolean result = false;
		switch (viewPager.getCurrentItem()) {
		case 0:
			result = adapterTc.isManagerMode();
			break;
		case 2:
			result = adapterCh.isManagerMode();
			break;
		case 3:
			if (adapterKc.getCount() != 0
					&& !StringUtils.isEmpty(searchEdit
							.getText().toString().trim())) {
				result = true;
			}
			break;
		default:
			break;
		}
		return result;
	}
	//返回键先退出当前页的管理或搜索状态，否则关闭页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed in both branches. For example, with a search open on page 3, the first
		// press clears the box and the second closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (hasSelection()) {
				clearCurrent();
			} else {
				finish();
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void clearCurrent() {
		switch (viewPager.getCurrentItem()) {
		case 0:
			adapterTc.setManagerMode(false);
			break;
		case 1:
			// Page 1 has no selection state to clear.
			break;
		case 2:
			adapterCh.setManagerMode(false);
			break;
		case 3:
			// Emptying the search box is how page 3 leaves its search state.
			searchEdit.setText("");
			break;
		default:
			break;
		}
	}

}
