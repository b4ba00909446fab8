/*
 * Activity that shows one pinke order's details and lets the user join it by paying. initData sets
 * the layout and title bar and injects the @ViewInject fields, so it must run before initView,
 * which uses payButton. initView reads the order id from the intent and sets up the image loader.
 * Unless a login screen is opened, it then posts two requests, one for the order detail and one
 * for the pay amount. The pay button posts the id and payAmount to the update action. Replies go
 * to PinkeDetailLoadCallback, PayAmountCallback, GoodsListCallback and JoinPinkCallback, and
 * GoodsAdapter draws each goods line.
 */
package com.zq.xixili;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.base.BaseSharedListAdapter;
import com.zq.xixili.bean.Pinkedetail_perbean;
import com.zq.xixili.constants.RequestCodes;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.view.SquareListView;

import java.util.List;

public class inpinkedetail extends BaseActivity {
	// 包名textview
	@ViewInject(R.id.packagename_tx)
	TextView packageNameView;

	// 拼客类型textview
	@ViewInject(R.id.pinke_type_tx)
	TextView typeView;

	// 拼客人数
	@ViewInject(R.id.pinke_num)
	TextView numView;

	// 拼客价格
	@ViewInject(R.id.pinke_price_tx)
	TextView priceView;

	@ViewInject(R.id.real_pay)
	TextView realPayView;

	// 拼客场次
	@ViewInject(R.id.smtime)
	TextView smTimeView;

	// 酒吧iconimage
	@ViewInject(R.id.baricon_iv)
	ImageView barIconView;

	// 酒吧名字
	@ViewInject(R.id.barname_tx)
	TextView barNameView;

	// 酒吧地址
	@ViewInject(R.id.bar_address_tx)
	TextView addressView;

	// 接入该拼客按钮
	@ViewInject(R.id.pay_btn)
	Button payButton;

	// 酒吧推荐列表
	@ViewInject(R.id.Recommend_package_lv)
	SquareListView recommendList;

	/**
	 * Built in initView, with icon_moren as both the loading and the load-failed placeholder.
	 */
	BitmapUtils imageLoader;
	private String orderId;

	/**
	 * Package-private so the response callbacks can set it; payOrder posts whatever it holds when
	 * the button is tapped.
	 */
	String payAmount = ""; // 支付金额

	@Override
	protected void initData() {
		setContentView(R.layout.inpinker);
		initTitleBar();
		ViewUtils.inject(this);
		titleView.setText("拼客详情");
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderid");// 订单id

		imageLoader = new BitmapUtils(context);
		imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
		imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);

		// The activity itself is the listener, so taps arrive in the overridden onViewClicked.
		payButton.setOnClickListener(this);

		// When this returns true nothing is loaded here; both requests are sent instead from
		// onActivityResult once RESULT_OK comes back.
		if (!AppUtils.redirectToLoginIfNeeded(context, RequestCodes.REQUEST_CODE_1102)) {
			loadOrder(orderId);
			loadPinkerOrder(orderId);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode, not requestCode, so any child activity that returns RESULT_OK
		// reloads both requests, not only the one started with REQUEST_CODE_1102.
		switch (resultCode) {
		case RESULT_OK:
			loadOrder(orderId);
			loadPinkerOrder(orderId);
			break;

		default:
			break;
		}
	}

	// 拼客详情加载
	private void loadOrder(String id) {
		// Only this request shows the loading view; loadPinkerOrder, sent right after it, does
		// not.
		showLoadingView();

		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		sendRequest(HttpMethod.POST, "http://www.backend.example/api/smOrderAction.do?action=custom", params, new PinkeDetailLoadCallback(this));
	}

	// 展开拼客项目
	final void expand(String id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("smid", id);
		sendRequest(HttpMethod.POST, "http://www.backend.example/api/togetherneedAction.do?action=expand", params, new GoodsListCallback(this));
	}

	// 活动里的商品lv
	class GoodsAdapter extends BaseSharedListAdapter<Pinkedetail_perbean.goodsLists, SquareListView> {

		public GoodsAdapter(Context context, List<Pinkedetail_perbean.goodsLists> beans) {
			super(context, beans);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Pinkedetail_perbean.goodsLists goods = items.get(position);
			GoodsViewHolder holder;
			// A row is inflated from goods_item, with its three TextViews cached in a tag holder,
			// only when there is no view to recycle. Recycled rows read the holder back from the
			// tag, so findViewById runs once per row view.
			if (convertView == null) {
				holder = new GoodsViewHolder();
				convertView = View.inflate(context, R.layout.goods_item, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.goods_name);
				holder.numView = (TextView) convertView.findViewById(R.id.goods_num);
				holder.priceView = (TextView) convertView.findViewById(R.id.goods_price);
				convertView.setTag(holder);
				
			} else {
				holder = (GoodsViewHolder) convertView.getTag();
			}

			holder.nameView.setText(goods.name);
			// Prefixed with the full-width yen sign, so a price of 88 shows as ￥88.
			holder.priceView.setText("￥" + goods.price);
			// Number and unit are joined with no space, so num 2 and unit box show as 2box.
			holder.numView.setText(goods.num + "" + goods.unit);
			return convertView;
		}

	}

	/**
	 * Cache of one goods_item row's TextViews, stored as that row's tag.
	 */
	class GoodsViewHolder {
		TextView nameView;
		TextView numView;
		TextView priceView;
	}

	/**
	 * Sent right after loadOrder with the same order id; PayAmountCallback handles the reply.
	 */
	private void loadPinkerOrder(String id) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		sendRequest(HttpMethod.POST, "http://www.backend.example/api/pinkerOrderAction.do?action=custom", params, new PayAmountCallback(this));
	}

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.pay_btn:
			payOrder();

			break;

		default:
			break;
		}
	}

	/**
	 * Shows the blocking wait dialog, then posts orderId and payAmount to the update action;
	 * JoinPinkCallback handles the reply.
	 */
	private void payOrder() {
		showLoadingDialog(context.getString(R.string.app_wait));

		RequestParams params = new RequestParams();
		params.addBodyParameter("id", orderId);
		params.addBodyParameter("payamount", payAmount);
		sendRequest(HttpMethod.POST, "http://www.backend.example/api/pinkerOrderAction.do?action=update", params, new JoinPinkCallback(this));

	}

}
