/*
 * Shows one drink's detail screen. It starts a location lookup, reads the drink id from the
 * launching intent and posts it to the detail endpoint, and WineDetailCallback receives the reply.
 * onViewClicked handles every click: the plus and minus buttons edit numEdit, and the cart actions
 * need a stored "s_token" or else open LoginActivity. The quantity confirm button posts an
 * add-to-cart request. Tapping the address opens a Baidu Maps driving route to latitude/longitude,
 * and shows an install prompt if that launch throws.
 */
package com.zq.xixili;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.route.BaiduMapRoutePlan;
import com.baidu.mapapi.utils.route.RouteParaOption;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.util.ApiConfig;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.LocationHelper;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.view.BannerView;

import java.util.ArrayList;

public class Winedetail extends BaseActivity{
	@ViewInject(R.id.top_viewpager)
	LinearLayout topViewPager;
	private final int dotCountLimit = 1;
	@ViewInject(R.id.dots_ll)
	private LinearLayout dotsLayout;
	@ViewInject(R.id.bar_back_btn)
	private Button barBackButton;
	@ViewInject(R.id.return_iv)
	private ImageView returnIcon;
	@ViewInject(R.id.controgone_iv)
	private ImageView controlIcon;
	@ViewInject(R.id.controgone_ll)
	private LinearLayout controlLayout;
	@ViewInject(R.id.shuliang_sure_btn)
	private Button quantitySureButton;
	
	@ViewInject(R.id.addshopcart_ll)
	private LinearLayout addCartLayout;
	@ViewInject(R.id.gotocart_ll)
	private LinearLayout gotoCartLayout;
	@ViewInject(R.id.shuliang_ll)
	LinearLayout quantityLayout;
	
	@ViewInject(R.id.pop_num)
	private EditText numEdit;
	@ViewInject(R.id.pop_reduce)
	private TextView reduceText;
	@ViewInject(R.id.pop_add)
	private TextView addText;
	
	@ViewInject(R.id.winedetail_name)
	TextView nameText;
	@ViewInject(R.id.winedetail_price)
	TextView priceText;
	@ViewInject(R.id.winedetail_markerprice)
	TextView markerPriceText;
	@ViewInject(R.id.winedetail_rebate)
	TextView rebateText;
	@ViewInject(R.id.baricon_iv)
	ImageView barIcon;
	@ViewInject(R.id.barname_tx)
	TextView barNameText;
	@ViewInject(R.id.wine_num_tx)
	TextView wineNumText;
	@ViewInject(R.id.address_tx)
	TextView addressText;
	@ViewInject(R.id.winedetail_introduction)
	TextView introText;
	@ViewInject(R.id.winedetail_type0)
	TextView categoryText;
	@ViewInject(R.id.winedetail_type1)
	TextView brandText;
	@ViewInject(R.id.winedetail_type2)
	TextView costText;
	
	/**
	 * Empty until initView reads the "id" extra; loadDetail and addToCart both post it as the
	 * product id.
	 */
	private String wineId = "";//从上一页传来的酒id
	/**
	 * Both start at 0, and the address click treats the pair 0,0 as an unknown bar location.
	 */
	double latitude = 0;//维度
	double longitude = 0;//经度
	
	BDLocation location;
	int screenWidth;
	ArrayList<String> imageUrls;
	ArrayList<View> dotViews;
	BannerView bannerView;
	BitmapUtils imageLoader;
	@Override
	protected void initData() {
		// Inflates the layout and fills every @ViewInject field; initView dereferences those
		// fields, so they are null until this has run.
		setContentView(R.layout.winedetail);
		ViewUtils.inject(this);
	}

	@Override
	protected void initView() {
		//获取当前位置信息
		startLocation();
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		// 创建一个异步加载图片的对象
		imageLoader = new BitmapUtils(context);
		// The same placeholder is shown while an image loads and when it fails to load.
		imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
		imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
		
		// Must be read before loadDetail below, which posts it; a missing extra leaves wineId
		// null.
		wineId = getIntent().getStringExtra("id");
		
		//显示酒水详情
		loadDetail();
		
		// All these clicks go to this activity, and onViewClicked below handles each of these ids.
		addCartLayout.setOnClickListener(this);
		quantitySureButton.setOnClickListener(this);
		controlIcon.setOnClickListener(this);
		returnIcon.setOnClickListener(this);
		reduceText.setOnClickListener(this);
		addText.setOnClickListener(this);
		gotoCartLayout.setOnClickListener(this);
		addressText.setOnClickListener(this);
		barBackButton.setOnClickListener(this);
	}
	
	public void startLocation(){
		// The listener gets both this activity and the helper, and it is attached before start()
		// is called.
		LocationHelper locationHelper = new LocationHelper();
		locationHelper.setup(this, new DetailLocationListener(this, locationHelper));
		locationHelper.start();
	}
	
	
	//网络请求,加载酒水详情数据
	private void loadDetail(){
		// Shows the loading view, then posts the drink id to the detail endpoint with
		// WineDetailCallback as the receiver.
		showLoadingView();//显示加载中等待界面
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", wineId);
		
		sendRequest(HttpMethod.POST, "http://www.shop-server.example/app/drinksAction.do?action=custom", params,new WineDetailCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results reach the base class, so a cancelled LoginActivity (request code
		// 1) is dropped here.
		if (resultCode == RESULT_OK)
			super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onViewClicked(View view) {
		switch (view.getId()) {
		case R.id.bar_back_btn:
			finish();
			break;
		case R.id.controgone_iv://展开或收起
			if (controlLayout.getVisibility() == View.GONE) {
				controlLayout.setVisibility(View.VISIBLE);
			} else {
				controlLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.return_iv://返回键
			finish();
			break;
		case R.id.pop_reduce:// 减号
			// Leaves "1" untouched and otherwise clamps at 1: "3" becomes 2, "2" becomes 1, and
			// any count below 2 becomes 1.
			if (!numEdit.getText().toString().equals("1")) {
				numEdit.setText(Math.max(AppUtils.countOf(numEdit.getText()) - 1, 1) + "");
			}
			break;
		case R.id.pop_add:// 加号
			// No upper bound: "4" becomes "5".
			numEdit.setText((AppUtils.countOf(numEdit.getText()) + 1) + "");
			break;
		case R.id.gotocart_ll:
			// An empty stored s_token means no login, so LoginActivity opens with request code 1
			// instead of the cart.
			if("".equals(SharedPrefs.getString(context, "s_token", ""))){
				startActivityForResult(new Intent(context, LoginActivity.class), 1);
			}else
			{
				Intent intent = new Intent();
				intent.setClass(context, Cart.class);
				context.startActivity(intent);
			}
			break;
		case R.id.addshopcart_ll:
			if("".equals(SharedPrefs.getString(context, "s_token", ""))){
				startActivityForResult(new Intent(context, LoginActivity.class), 1);
			}else
			{
				// The quantity panel opens only when a token is present; its confirm button then
				// calls addToCart.
				quantityLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.shuliang_sure_btn:
			addToCart();
			break;
		case R.id.address_tx:
			//打开百度地图导航
			if (latitude == 0 && longitude == 0) {
				showToast("无法获取酒吧的位置信息！",2000);
			}else{
				// The route starts at the coordinates held in ApiConfig.Urls and ends at the bar's
				// latitude/longitude.
				LatLng startLatLng = new LatLng(ApiConfig.Urls.latitude,ApiConfig.Urls.longitude);
				LatLng endLatLng = new LatLng(latitude,longitude);
				RouteParaOption para = new RouteParaOption().startPoint(startLatLng).endPoint(endLatLng);
				
				try {
					// Any exception from launching the Baidu Maps route leads to the install
					// prompt.
					BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, Winedetail.this);
				} catch (Exception e) {
					e.printStackTrace();
					showMapInstallDialog();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 提示未安装百度地图app或app版本过低
	 * */
	public void showMapInstallDialog() {
		// Confirm hands off to BaiduMapOpenListener and cancel to DismissDialogListener, both
		// bound to this activity.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new BaiduMapOpenListener(this));
		builder.setNegativeButton("取消", new DismissDialogListener(this));
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the route-plan state tied to this activity after the base teardown has run.
		BaiduMapRoutePlan.finish(Winedetail.this);
	}

	
	/**
	 * 添加进购物车
	 */
	private void addToCart(){
		// Shows a wait dialog and posts the trimmed text of numEdit as the quantity;
		// AddCartCallback receives the reply.
		showLoadingDialog(context.getString(R.string.app_wait));
		RequestParams params = new RequestParams();
		params.addBodyParameter("product_id", wineId);
		params.addBodyParameter("quantity", numEdit.getText().toString().trim());

		sendRequest(HttpMethod.POST, "http://www.shop-server.example/app/cartAction.do?action=add", params, new AddCartCallback(this));
	}
	
	/**
	 * 创建指示端点
	 * 
	 * @param count
	 *            初始化端点个数
	 */
	void createDots(int count) {
		// A fresh dotViews list and a cleared dotsLayout mean repeated calls never keep old dots,
		// and dotViews.get(i) is always the i-th dot in the layout.
		dotViews = new ArrayList<View>();
		dotsLayout.removeAllViews();
		for (int i = 0; i < count; i++) {
			// Each dot is 6dp square, while its 5 side margins are raw pixels, not dp.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					AppUtils.dp2px(context, 6.0F), AppUtils
							.dp2px(context, 6.0F));
			params.setMargins(5, 0, 5, 0);
			View dot = new View(context);
			// Only the first dot starts with the focused drawable; a count of 0 creates no dots.
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.dot_focus);
			} else {
				dot.setBackgroundResource(R.drawable.dot_normal);
			}
			dot.setLayoutParams(params);
			dotsLayout.addView(dot);
			dotViews.add(dot);

		}
	}
}
