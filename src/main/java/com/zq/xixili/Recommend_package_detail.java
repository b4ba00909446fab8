/*
 * Shows one recommended package identified by the smid and smdate extras, loaded by a POST request
 * whose reply goes to RecommendPackageDetailCallback. initView reads the extras, sets up a
 * BitmapUtils loader with a placeholder for loading and failure, records the screen width, starts
 * the request and attaches click handling for back, dial, a toggled section and buy. Buying needs
 * a non-empty stored token; without one the login screen is opened for a result. GoodsAdapter
 * draws goods rows with a line total of price times quantity, and setupDots builds the indicator
 * dots.
 */
package com.zq.xixili;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.base.BaseSharedListAdapter;
import com.zq.xixili.bean.Rpbean;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.view.BannerView;
import com.zq.xixili.view.SquareListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐套餐详情
 */
public class Recommend_package_detail extends BaseActivity {

	@ViewInject(R.id.bar_back_btn)
	private Button barBackButton;

	@ViewInject(R.id.zy_ll)
	private LinearLayout zyLayout;
	@ViewInject(R.id.zxphone_ll)
	private LinearLayout zxphoneLayout;
	@ViewInject(R.id.ff_ll)
	private LinearLayout ffLayout;
	@ViewInject(R.id.buy_ll)
	private LinearLayout buyLayout;

	@ViewInject(R.id.rp_barname_tx)
	TextView rpBarName;
	@ViewInject(R.id.rp_buynum)
	TextView rpBuyNum;
	@ViewInject(R.id.rp_mintomax)
	TextView rpMinToMax;
	@ViewInject(R.id.rp_rebate)
	TextView rpRebate;
	@ViewInject(R.id.rp_price)
	TextView rpPrice;
	@ViewInject(R.id.rp_perprice)
	TextView rpPerPrice;
	@ViewInject(R.id.rp_time)
	TextView rpTime;
	@ViewInject(R.id.rp_serviceType)
	TextView rpServiceType;

	@ViewInject(R.id.rp_icon_iv)
	ImageView rpIcon;

	@ViewInject(R.id.rp_lv)
	SquareListView rpList;
	@ViewInject(R.id.dots_ll)
	private LinearLayout dotsLayout;

	@ViewInject(R.id.info_tx)
	TextView infoText;

	BitmapUtils imageLoader;

	@ViewInject(R.id.top_viewpager)
	LinearLayout topViewPager;
	BannerView bannerView;
	int screenWidth;

	ArrayList<View> dots;

	ArrayList<String> images;
	ArrayList<Rpbean.goodsLists> goods;
	private String smid = "";
	String smdate = "";

	@Override
	protected void initData() {
		setContentView(R.layout.recommend_package_detail);
		ViewUtils.inject(this);
		// Keeps the list from taking focus when the screen opens.
		rpList.setFocusable(false);
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		// Either extra is null if the caller did not set it, and that null is what goes into the
		// request body.
		smid = intent.getStringExtra("smid");
		smdate = intent.getStringExtra("smdate");

		imageLoader = new BitmapUtils(context);
		imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
		imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);

		DisplayMetrics dm = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		loadDetail();
		zyLayout.setOnClickListener(this);
		buyLayout.setOnClickListener(this);
		zxphoneLayout.setOnClickListener(this);
		barBackButton.setOnClickListener(this);
	}

	private void loadDetail() {
		// The loading view is shown before sending; the body carries smid and smdate as form
		// fields.
		showLoadingView();

		RequestParams params = new RequestParams();

		params.addBodyParameter("smid", smid);
		params.addBodyParameter("smdate", smdate);

		sendRequest(HttpRequest.HttpMethod.POST, "http://www.server.example/api/toPlayAction.do?action=save", params,
				new RecommendPackageDetailCallback(this));

	}

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.bar_back_btn:
			finish();
			break;
		case R.id.zxphone_ll:
			// ACTION_DIAL only opens the dialer with the number filled in, so the user still has
			// to place the call.
			Intent intent = new Intent(Intent.ACTION_DIAL);
			Uri data = Uri.parse("tel:02100000000");
			intent.setData(data);
			context.startActivity(intent);

			break;
		case R.id.zy_ll:
			// Each tap flips ffLayout between visible and gone.
			if (ffLayout.getVisibility() == View.GONE) {
				ffLayout.setVisibility(View.VISIBLE);
			} else {
				ffLayout.setVisibility(View.GONE);
			}
			break;

		case R.id.buy_ll:

			// A missing or empty token counts as logged out; otherwise smid and the trimmed rpTime
			// text are passed to Recommend_package_toorder.
			if (!"".equals(SharedPrefs.getString(context, "s_token", ""))) {
				Intent i = new Intent();
				i.putExtra("smid", smid);
				i.putExtra("smtime", rpTime.getText().toString().trim());
				i.setClass(context, Recommend_package_toorder.class);
				context.startActivity(i);

			} else {
				// 未登录 进登录页
				startActivityForResult(new Intent(context, LoginActivity.class),
						1);
			}
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// super is called only for RESULT_OK, so cancelled results never reach the base class.
		if (resultCode == RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);

		}
	}

	/**
	 * Rebuilds the indicators from scratch: old dots are removed, then count new 6 dp squares with
	 * 5 px side margins are added, the first using dot_focus. E.g. count 3 gives three dots with
	 * the first focused; count 0 leaves the row empty.
	 */
	void setupDots(int count) {
		dots = new ArrayList<View>();
		dotsLayout.removeAllViews();

		for (int i = 0; i < count; i++) {
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
					AppUtils.dp2px(context, 6.0F), AppUtils.dp2px(context, 6.0F));
			layout.setMargins(5, 0, 5, 0);
			View dot = new View(context);
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.dot_focus);
			} else {
				dot.setBackgroundResource(R.drawable.dot_normal);
			}
			dot.setLayoutParams(layout);
			dotsLayout.addView(dot);
			dots.add(dot);
		}
	}

	class GoodsAdapter extends BaseSharedListAdapter<Rpbean.goodsLists, SquareListView> {
		public GoodsAdapter(Context context, List<Rpbean.goodsLists> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows reuse the holder stored in their tag, so findViewById runs only when a
			// row is first inflated.
			Rpbean.goodsLists goodsItem = items.get(position);
			GoodsViewHolder holder = null;
			if (convertView == null) {
				holder = new GoodsViewHolder();
				convertView = View.inflate(context, R.layout.goods_item, null);

				holder.nameText = (TextView) convertView
						.findViewById(R.id.goods_name);

				holder.numText = (TextView) convertView
						.findViewById(R.id.goods_num);

				holder.priceText = (TextView) convertView
						.findViewById(R.id.goods_price);

				convertView.setTag(holder);
			} else {
				holder = (GoodsViewHolder) convertView.getTag();
			}

			holder.nameText.setText(goodsItem.name);

			// The line total is computed from two strings, e.g. price "12.5" and num "2" give
			// 25.0, shown as "￥25.0"; a non-numeric string throws NumberFormatException and a null
			// throws NullPointerException.
			float price = Float.parseFloat(goodsItem.price)
					* Float.parseFloat(goodsItem.num);
			holder.priceText.setText("￥" + price);
			// Quantity and unit are joined with no space, e.g. "2" and "box" show "2box".
			holder.numText.setText(goodsItem.num + goodsItem.unit);

			return convertView;
		}

	}

	/**
	 * Holds a row's three text views so a reused row can be filled without looking them up again.
	 */
	class GoodsViewHolder {
		TextView nameText;
		TextView numText;
		TextView priceText;

	}
}
