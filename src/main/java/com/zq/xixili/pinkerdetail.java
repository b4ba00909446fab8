/*
 * Shows the detail page of one group booking, identified by the "smid" extra, and collects the
 * booking choices before handing them to pinkerdetail_person. initView loads the details with a
 * POST whose response goes to PinkerDetailLoadCallback. It also starts a location lookup, seeds
 * the date and time fields from the current clock and routes every click through onViewClicked.
 * The address tap opens a driving route in the Baidu Maps app, falling back to an install prompt.
 * The submit tap needs a login token, a chosen time and a headcount, and forwards smid, time,
 * headcount, payment type and type name as extras.
 */
package com.zq.xixili;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.base.BaseSharedListAdapter;
import com.zq.xixili.bean.Pinkedetailbean;
import com.zq.xixili.util.ApiConfig;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.LocationHelper;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.view.BannerView;
import com.zq.xixili.view.SquareListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 拼客详情
 */
public class pinkerdetail extends BaseActivity {

	@ViewInject(R.id.rb0)
	private RadioButton defaultRadioButton;
	@ViewInject(R.id.rb1)
	private RadioButton aaRadioButton;
	@ViewInject(R.id.rb2)
	private RadioButton freePayRadioButton;
	@ViewInject(R.id.rg)
	private RadioGroup radioGroup;
	@ViewInject(R.id.pinke_btn)
	private Button submitButton;
	@ViewInject(R.id.time_ll)
	private LinearLayout timeLayout;
	@ViewInject(R.id.time_tx)
	TextView timeText;
	@ViewInject(R.id.pop_num)
	private EditText numberEdit;
	@ViewInject(R.id.pop_reduce)
	private TextView reduceButton;
	@ViewInject(R.id.pop_add)
	private TextView addButton;

	@ViewInject(R.id.pinkedetail_icon_iv)
	ImageView iconImage;
	@ViewInject(R.id.pinkedetail_barname_tx)
	TextView barNameText;
	@ViewInject(R.id.pinkedetail_goodslist_lv)
	SquareListView goodsListView;
	@ViewInject(R.id.packagelist_price)
	TextView priceText;
	@ViewInject(R.id.packagelist_markerprice)
	TextView markerPriceText;
	@ViewInject(R.id.pinkedetail_mintomax_tx)
	TextView headcountRangeText;
	@ViewInject(R.id.pinkedetail_address_tx)
	TextView addressText;
	@ViewInject(R.id.pinkedetail_favnum_tx)
	TextView favoriteCountText;
	@ViewInject(R.id.pinkedetail_pj_tx)
	TextView reviewText;
	@ViewInject(R.id.top_viewpager)
	LinearLayout topViewPager;
	@ViewInject(R.id.dots_ll)
	private LinearLayout dotsLayout;
	// 广告栏view
	BannerView bannerPager;
	ArrayList<String> bannerUrls;
	// 点
	ArrayList<View> dots;

	// 图片加载
	BitmapUtils imageLoader;

	// 屏幕宽度
	int screenWidth;

	@ViewInject(R.id.top_iv_title)
	TextView titleText;
	@ViewInject(R.id.bar_back_btn)
	private Button barBackButton;

	// 商品详情list
	ArrayList<Pinkedetailbean.goodsLists> goodsLists;

	// 地图
	BDLocation location;// 上一次定位的数据

	/**
	 * Read from the "smid" extra in initView; it is null if the launching Intent lacks that extra.
	 * It is posted to load the details and passed on unchanged to the next screen.
	 */
	private String smId = "";

	/** 默认拼客类型 **/
	private final int defaultPinkerType = 1;

	/** 拼客类型 **/
	String pinkerType = "0";

	String pinkerName = "我要请客";// 拼客分类名

	/**
	 * A latitude/longitude pair of exactly 0.0 and 0.0 is taken as "bar location unknown" by the
	 * address tap, which then shows a toast instead of routing.
	 */
	double latitude = 0.0;// 纬度
	double longitude = 0.0;// 经度

	// 当前日期和时间
	int year, month, day, hour, minute;

	@Override
	protected void initData() {
		setContentView(R.layout.pinkerdetail);
		// 初始化注解
		ViewUtils.inject(this);
		goodsListView.setFocusable(false);
	}

	@Override
	protected void initView() {
		imageLoader = new BitmapUtils(context);
		imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
		imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);

		// 取得窗口属性
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 窗口的宽度
		screenWidth = dm.widthPixels;

		startLocation();

		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (January is 0), which is the same convention
		// DatePicker.init expects below, so no adjustment is made.
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);

		// HOUR_OF_DAY gives 0–23, matching the 24-hour TimePicker configured in the time dialog.
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);

		smId = getIntent().getStringExtra("smid");
		// Shows the loading view and posts smid. The bar name, goods, prices and coordinates are
		// filled in only when PinkerDetailLoadCallback handles the reply.
		requestCustomInfo();// 获取酒吧详情

		reduceButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		timeLayout.setOnClickListener(this);
		addressText.setOnClickListener(this);
		barBackButton.setOnClickListener(this);

		defaultRadioButton.setChecked(true);

		radioGroup.setOnCheckedChangeListener(new PinkerRadioListener(this));
	}

	private void requestCustomInfo() {
		showLoadingView();

		RequestParams params = new RequestParams();

		params.addBodyParameter("smid", smId);

		sendRequest(HttpRequest.HttpMethod.POST, "http://api.example/app/togetherAction.do?action=custom", params,
				new PinkerDetailLoadCallback(this));
	}

	/** 获取返回结果 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK, such as backing out of the login screen opened with
		// request code 1, are not passed to the superclass.
		if (resultCode == RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {

		case R.id.bar_back_btn:
			finish();
			break;
		// 减少人数
		case R.id.pop_reduce:
			// The party size never goes below 2 through this button: "3" becomes "2", and a
			// further tap does nothing. A cleared field is left as it is.
			if (!numberEdit.getText().toString().equals("2") && numberEdit.length() > 0) {
				String num = String.valueOf(Integer.valueOf(numberEdit
						.getText().toString()) - 1);
				numberEdit.setText(num);
			}
			break;
		// 添加人数
		case R.id.pop_add:
			// A cleared field is left as it is, as in the reduce case; there is no upper bound here.
			if (numberEdit.length() > 0) {
				String num = String.valueOf(Integer.valueOf(numberEdit.getText()
						.toString()) + 1);
				numberEdit.setText(num);
			}
			break;
		// 门店地址
		case R.id.pinkedetail_address_tx:
			// 酒吧位置未知
			if (latitude == 0.0 && longitude == 0.0) {
				showToast("无法获取酒吧的位置信息！", 2000);
				return;
			}

			// The route's start comes from the static coordinates in ApiConfig.Urls, not from the
			// location field of this activity; the end is the bar's coordinates.
			LatLng startLatLng = new LatLng(ApiConfig.Urls.latitude,
					ApiConfig.Urls.longitude);
			LatLng endLatLng = new LatLng(latitude, longitude);

			RouteParaOption paraOption = new RouteParaOption()
					.startPoint(startLatLng).endPoint(endLatLng);
			// Any exception from launching the route is taken to mean the map app is missing or
			// too old, and the user is offered to install it.
			try {
				BaiduMapRoutePlan.openBaiduMapDrivingRoute(paraOption, this);
			} catch (Exception e) {
				e.printStackTrace();
				// 没有安装百度地图APP
				showMapInstallDialog();
			}

			break;
		// 时间点击事件
		case R.id.time_ll:

			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			View view = LayoutInflater.from(this).inflate(
					R.layout.datetimeandpicktime, null);
			// 对话框标题
			builder.setTitle("请选择日期和时间");
			builder.setView(view);
			// 日期
			DatePicker datePicker = (DatePicker) view
					.findViewById(R.id.datePicker);
			// 时间
			TimePicker timePicker = (TimePicker) view
					.findViewById(R.id.timePicker);

			// Both pickers open on the stored year/month/day/hour/minute fields. Their change and
			// confirm listeners receive this activity.
			datePicker.init(year, month, day, new PinkerDateChangeListener(this));

			timePicker.setIs24HourView(true);
			timePicker.setCurrentHour(hour);
			timePicker.setCurrentMinute(minute);
			timePicker.setOnTimeChangedListener(new PinkerTimeChangeListener(this));

			// 确认修改
			builder.setPositiveButton("确定", new PinkerDateConfirmListener(this));

			// 取消修改
			builder.setNegativeButton("取消", new PinkerDialogCancelListener(this));

			builder.create().show();

			break;
		// 提交
		case R.id.pinke_btn:
			// An empty or absent "s_token" means no one is logged in. Login opens for a result and
			// this tap ends there, so the user must tap submit again afterwards.
			if ("".equals(SharedPrefs.getString(context, "s_token", ""))) {
				Intent i = new Intent(context, LoginActivity.class);
				startActivityForResult(i, 1);
				return;
			}

			// timeText stays empty until a date and time have been confirmed in the picker dialog.
			if (TextUtils.isEmpty(timeText.getText().toString().trim())) {
				showToast("请选择预约时间");
				return;
			}

			// pinkerdetail_person reckons each share from the headcount, so it may not be empty.
			if (TextUtils.isEmpty(numberEdit.getText().toString().trim())) {
				showToast("请输入人数");
				return;
			}

			// These extra keys are exactly the ones pinkerdetail_person.initView reads; renaming
			// one side breaks the other.
			Intent intent = new Intent();
			intent.putExtra("smid", smId);
			intent.putExtra("reachtime", timeText.getText().toString().trim());
			intent.putExtra("allnum", numberEdit.getText().toString().trim());
			intent.putExtra("pinkertype", pinkerType);
			intent.putExtra("pinkername", pinkerName);

			intent.setClass(context, pinkerdetail_person.class);
			context.startActivity(intent);

			break;
		}
	}

	// 添加广告栏点
	void addDots(int length) {
		// 初始化
		dots = new ArrayList<View>();
		// Clearing the layout and making a new list means repeated calls replace the dots rather
		// than adding to them. For example, length 3 gives one focused dot and two normal ones.
		dotsLayout.removeAllViews();

		for (int i = 0; i < length; ++i) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					AppUtils.dp2px(context, 6.0F),

					AppUtils.dp2px(context, 6.0F));
			// Dot size is converted from dp, but these 5-pixel side margins are raw pixels, so
			// spacing varies with screen density.
			params.setMargins(5, 0, 5, 0);
			View view = new View(context);

			if (i == 0) {
				view.setBackgroundResource(R.drawable.dot_focus);
			} else {
				view.setBackgroundResource(R.drawable.dot_normal);
			}
			view.setLayoutParams(params);

			dotsLayout.addView(view);

			dots.add(view);
		}
	}

	/**
	 * Caches the three text views of one goods row so recycled rows skip findViewById.
	 */
	class GoodsViewHolder {

		TextView nameView;
		TextView numView;
		TextView priceView;

	}

	/**
	 * Each goods row shows the item name, quantity with its unit, and the line total.
	 */
	class GoodsAdapter extends
			BaseSharedListAdapter<Pinkedetailbean.goodsLists, SquareListView> {

		public GoodsAdapter(Context context,
				List<Pinkedetailbean.goodsLists> dataList) {
			super(context, dataList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GoodsViewHolder viewHolder;
			Pinkedetailbean.goodsLists goods = items.get(position);
			// A null convertView means a fresh row is inflated and its holder is stored as the
			// tag. Otherwise the recycled row's holder is reused and only the texts are reset.
			if (convertView == null) {
				viewHolder = new GoodsViewHolder();
				convertView = View.inflate(context, R.layout.goods_item, null);

				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.goods_name);

				viewHolder.numView = (TextView) convertView
						.findViewById(R.id.goods_num);

				viewHolder.priceView = (TextView) convertView
						.findViewById(R.id.goods_price);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (GoodsViewHolder) convertView.getTag();
			}

			viewHolder.nameView.setText(goods.name);

			// The line total is unit price times quantity, both parsed from strings. For example,
			// price "88" and num "2" give 176.0, shown as "￥176.0". Both fields must be numeric
			// text for the row to render.
			float price = Float.parseFloat(goods.price)
					* Float.parseFloat(goods.num);

			viewHolder.priceView.setText("￥" + price);

			// Quantity and unit are joined with no space, e.g. "2" plus the unit text.
			viewHolder.numView.setText(goods.num + goods.unit);

			return convertView;
		}
	}

	/**
	 * Reached when launching the driving route fails. Confirm is handled by PinkerMapAppListener
	 * and cancel by PinkerDialogDismissListener.
	 */
	public void showMapInstallDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new PinkerMapAppListener(this));
		builder.setNegativeButton("取消", new PinkerDialogDismissListener(this));
		builder.create().show();
	}
	
	// 开始定位
	public void startLocation() {
		// The listener receives both this activity and the helper itself; setup is called before
		// start.
		LocationHelper helper = new LocationHelper();
		helper.setup(this, new PinkerLocationListener(this, helper));
		helper.start();
	}

	@Override
	protected void onDestroy() {
		// Releases the route-planning state tied to this activity before the normal teardown.
		BaiduMapRoutePlan.finish(this);
		super.onDestroy();
	}
}
