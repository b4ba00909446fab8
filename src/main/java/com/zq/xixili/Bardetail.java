/*
 * Shows one bar's details. initView reads the bar id from the launching intent, starts a location
 * lookup and posts the id to the detail endpoint; both results go to listener and callback objects
 * that receive this activity. onViewClicked opens the driving route to the bar, the order, wine
 * and VIP manager lists, or toggles a collapsible panel. RecommendAdapter binds recommended
 * packages with a recycled holder, and showDots draws banner page indicators with the first one
 * focused.
 */
package com.zq.xixili;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.zq.xixili.base.BaseSharedListAdapter;
import com.zq.xixili.bean.Bardetailbean;
import com.zq.xixili.util.ApiConfig;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.LocationHelper;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.view.BannerView;
import com.zq.xixili.view.SquareGridView;
import com.zq.xixili.view.SquareListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Bardetail extends BaseActivity {

	@ViewInject(R.id.ratingbar)
	RatingBar ratingBar;
	@ViewInject(R.id.ratingbar1)
	RatingBar environmentRatingBar;
	@ViewInject(R.id.package_num)
	TextView packageNum;
	@ViewInject(R.id.announce_title_tx)
	TextView announceTitle;
	@ViewInject(R.id.announce_content_tx)
	TextView announceContent;
	@ViewInject(R.id.Recommend_package_lv)
	SquareListView recommendPackageList;
	ArrayList<Bardetailbean.recommendpackage> recommendPackages;
	RecommendAdapter recommendAdapter;
	ArrayList<View> dots;
	ArrayList<String> images;
	BannerView bannerView;
	@ViewInject(R.id.dots_ll)
	private LinearLayout dotsLayout;
	@ViewInject(R.id.top_viewpager)
	LinearLayout topViewPagerLayout;
	BitmapUtils imageLoader;
	BDLocation location;
	
	@ViewInject(R.id.bar_back_btn)
	private Button backButton;
	@ViewInject(R.id.controgone_iv)
	private ImageView controlIcon;
	@ViewInject(R.id.return_iv)
	private ImageView returnIcon;
	@ViewInject(R.id.controgone_ll)
	private LinearLayout controlLayout;
	@ViewInject(R.id.vip_ll)
	private LinearLayout vipLayout;
	@ViewInject(R.id.winelist_ll)
	private LinearLayout wineListLayout;
	@ViewInject(R.id.wantorder_ll)
	private LinearLayout wantOrderLayout;
	@ViewInject(R.id.baricon_iv)
	ImageView barIcon;
	@ViewInject(R.id.barname_tx)
	TextView barName;
	@ViewInject(R.id.buynum_tx)
	TextView buyNum;
	@ViewInject(R.id.distance_tx)
	TextView distance;
	@ViewInject(R.id.address_tx)
	TextView address;
	@ViewInject(R.id.bartypename_tx)
	TextView barTypeName;
	@ViewInject(R.id.barlevelname)
	TextView barLevel;
	@ViewInject(R.id.tese_gv)
	SquareGridView teseGrid;
	private String barId = "";
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Both stay 0 until set elsewhere; the address click treats 0,0 as an unknown bar position and
	 * only shows a toast.
	 */
	double latitude = 0;
	double longitude = 0;
	@Override
	protected void initData() {
       this.setContentView(R.layout.bardetail);
       ViewUtils.inject(this);
       // A transparent ColorDrawable as selector removes the press highlight on grid cells.
       teseGrid.setSelector(new ColorDrawable(0));
       // Keeps the nested package list from taking focus.
       recommendPackageList.setFocusable(false);
	}

	@Override
	protected void initView() {
		imageLoader = new BitmapUtils(context);
		imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
		imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
		// getStringExtra returns null when the extra is absent, and that null is what
		// loadBarDetail then posts.
		barId = getIntent().getStringExtra("barid");
		// The location lookup and the detail request both start here and are not ordered against
		// each other; each reports back through its own listener object.
		requestLocation();
		loadBarDetail();
		controlIcon.setOnClickListener(this);
		returnIcon.setOnClickListener(this);
		vipLayout.setOnClickListener(this);
		wineListLayout.setOnClickListener(this);
		wantOrderLayout.setOnClickListener(this);
		address.setOnClickListener(this);
		backButton.setOnClickListener(this);
		recommendPackageList.setOnItemClickListener(new BarDetailItemClickListener(this));

	}
     private void loadBarDetail(){
    	 // Shows the loading view before posting the single barid body parameter to the detail
    	 // URL; BarDetailCallback receives this activity to handle the reply.
    	 showLoadingView();
    	 RequestParams params=new RequestParams();
    	 params.addBodyParameter("barid",barId);
    	 String url="http://www.barguide.example/app/toPlayAction.do?action=custom";
    	 sendRequest(HttpMethod.POST, url,params, new BarDetailCallback(this));
     }

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.address_tx:
			if(latitude==0&&longitude==0){
				showToast("无法获取酒吧的位置信息！",2000);
			}else{
				// The route starts at the static coordinates kept in ApiConfig.Urls and ends at
				// this bar's latitude and longitude.
				LatLng sLatLng = new LatLng(ApiConfig.Urls.latitude, ApiConfig.Urls.longitude);
				LatLng eLatLng = new LatLng(latitude, longitude);
				RouteParaOption para = new RouteParaOption().startPoint(sLatLng)
						.endPoint(eLatLng);
				// Any exception from launching the route leads to the install prompt rather than a
				// crash.
				try {
					BaiduMapRoutePlan.openBaiduMapDrivingRoute(para, this);
				} catch (Exception e) {
					e.printStackTrace();
					showInstallMapDialog();
				}

			}
			

			break;
		case R.id.bar_back_btn:
			finish();
			break;
		case  R.id.controgone_iv:
			// Toggles the panel: GONE becomes VISIBLE, and VISIBLE or INVISIBLE becomes GONE.
			if(controlLayout.getVisibility()==View.GONE){
				controlLayout.setVisibility(View.VISIBLE);
			}else{
				controlLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.return_iv:
             finish();
			break;
		case  R.id.wantorder_ll:
			Intent intent=new Intent();
			intent.putExtra("barid", barId);
			intent.setClass(context, Wantorderlist.class);
			startActivity(intent);
			break;
		case  R.id.winelist_ll:
			Intent wineListIntent=new Intent();
			wineListIntent.putExtra("barid", barId);
			wineListIntent.putExtra("name", "吃喝专场");
			wineListIntent.setClass(context, Winelist.class);
			startActivity(wineListIntent);
			break;
		case  R.id.vip_ll:
			// An empty s_token counts as logged out: the login screen opens with request code 1,
			// and since onActivityResult only calls super, the VIP list is not opened
			// automatically after login.
			if("".equals(SharedPrefs.getString(context, "s_token", ""))){
				Intent loginIntent=new Intent(context,LoginActivity.class);
				startActivityForResult(loginIntent, 1);
			}else{
				Intent vipIntent=new Intent();
				vipIntent.putExtra("barid", barId);
				vipIntent.setClass(context, Barviplist.class);
				startActivity(vipIntent);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Builds one 6dp square indicator per banner page, with the first marked focused and the rest
	 * normal; the 5 in setMargins is in pixels, not dp.
	 */
	void showDots(int size) {
		dots = new ArrayList<View>();
		// Clearing first keeps repeated calls from piling up old dots; size 0 leaves the row empty
		// and dots an empty list.
		dotsLayout.removeAllViews();
		for (int i = 0; i < size; i++) {
			LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams(
					AppUtils.dp2px(context, 6.0F), AppUtils.dp2px(context, 6.0F));
			dotParams.setMargins(5, 0, 5, 0);
			View dot = new View(context);
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.dot_focus);
			} else {
				dot.setBackgroundResource(R.drawable.dot_normal);
			}
			dot.setLayoutParams(dotParams);
			dotsLayout.addView(dot);
			dots.add(dot);
		}
	}
	public void requestLocation() {
		LocationHelper helper = new LocationHelper();
		// The listener gets both this activity and the helper; setup registers it before start
		// begins the lookup.
		helper.setup(this, new BardetailLocationListener(this, helper));
		helper.start();
	}
	/**
	 * Asks whether to install the map app; confirm and cancel are handled by separate listener
	 * objects that receive this activity.
	 */
	public void showInstallMapDialog(){
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new BardetailMapDialogListener(this));
		builder.setNegativeButton("取消", new BardetailDismissListener(this));
		builder.create().show();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the route-planning state that openBaiduMapDrivingRoute may have set up for this
		// activity.
		BaiduMapRoutePlan.finish(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Binds recommended packages using its own BitmapUtils, with the same placeholder and failure
	 * image as the activity's loader.
	 */
	class RecommendAdapter extends
			BaseSharedListAdapter<Bardetailbean.recommendpackage, SquareListView> {
		BitmapUtils imageLoader;

		public RecommendAdapter(Context context,
				List<Bardetailbean.recommendpackage> packages) {
			super(context, packages);
			imageLoader = new BitmapUtils(context);
			imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
			imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Bardetailbean.recommendpackage recommend = items.get(position);
			RecommendHolder holder;
			// Views are found once per inflated row and kept in the tag; recycled rows reuse the
			// holder, so every field below is rewritten for each position.
			if (convertView == null) {
				holder = new RecommendHolder();
				convertView = View.inflate(context, R.layout.recommend_package_item,
						null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.packageicon_iv);
				holder.packageName = (TextView) convertView
						.findViewById(R.id.packagename_tx);
				holder.buyNum = (TextView) convertView
						.findViewById(R.id.buynum_tx);
				holder.minToMax = (TextView) convertView
						.findViewById(R.id.min_to_max_tx);
				holder.price = (TextView) convertView
						.findViewById(R.id.price_tx);
				holder.perPrice = (TextView) convertView
						.findViewById(R.id.perprice_tx);
				holder.rebate = (TextView) convertView
						.findViewById(R.id.rebate_tx);
				convertView.setTag(holder);
			} else {
				holder = (RecommendHolder) convertView.getTag();
			}
			imageLoader.display(holder.icon, recommend.linkUrl);
			holder.packageName.setText(recommend.title);
			holder.buyNum.setText(recommend.buynum + "人已购买");
			// For minnum 2 and maxnum 6 this reads [适合2-6人].
			holder.minToMax.setText("[适合" + recommend.minnum + "-" + recommend.maxnum
					+ "人]");
			holder.price.setText("￥" + recommend.price);
			holder.perPrice.setText("￥" + recommend.marketprice);
			// A null or empty rebate shows 0%; any other text must parse as a float, or parseFloat
			// throws NumberFormatException.
			if (recommend.rebate != null && !"".equals(recommend.rebate)) {
				float rebate = Float.parseFloat(recommend.rebate);
				// fraction to percent, rounded to two decimals
				rebate = Math.round(rebate * 100 * 100) / 100.0F;
				holder.rebate.setText("再返利:" + rebate + "%");
			} else {
				holder.rebate.setText("再返利:0%");
			}

			return convertView;
		}
	}

	class RecommendHolder {
		ImageView icon;
		TextView packageName;
		TextView buyNum;
		TextView minToMax;
		TextView price;
		TextView perPrice;
		TextView rebate;
	}

	class TeseAdapter extends BaseAdapter {
		private ArrayList<Bardetailbean.teselist> items;
		private int selectedPosition = -1;

		public TeseAdapter(ArrayList<Bardetailbean.teselist> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new cell on each call and sets only the name, so convertView never
			// carries state across positions.
			View v = LayoutInflater.from(context).inflate(R.layout.tese_item,
					null);
			TextView name = (TextView) v.findViewById(R.id.tx);
			name.setText(items.get(position).name);
			return v;
		}
	}
}
