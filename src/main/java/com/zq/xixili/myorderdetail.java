/*
 * Shows one order and lets the user act on it. initData reads the order id from the launching
 * Intent and the signed-in user's id from UserSession, and sets up image loading. initView then
 * posts that id to the order-detail action with OrderDetailCallback, so it depends on initData
 * having run first. Buttons use ActionClickListener, which dispatches on its action label.
 * Dialing, chat, payment and sharing start at once, while confirm, cancel, delete and leaving a
 * pinker ask through a dialog first and then go through sendAction. The two adapters draw the item
 * rows and pinker members with the shared BitmapUtils.
 */
package com.zq.xixili;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.base.BaseSharedListAdapter;
import com.zq.xixili.bean.Myorderdetailbean;
import com.zq.xixili.bean.Oderdetailrpbean_person;
import com.zq.xixili.bean.pinkelistbean;
import com.zq.xixili.util.RongImManager;
import com.zq.xixili.util.UserSession;

import java.util.ArrayList;

/**
 * 订单详情：套餐、拼客、单品订单；付款、取消、删除、一定会去、邀请好友、电话或私聊专属经理
 */
public class myorderdetail extends BaseActivity {

	@ViewInject(R.id.detail_blue_tx)
	TextView blueButton;
	@ViewInject(R.id.detail_green_tx)
	TextView greenButton;

	@ViewInject(R.id.detail_vip_title_ll)
	LinearLayout vipLayout;
	@ViewInject(R.id.detail_vip_rl)
	RelativeLayout vipContentLayout;
	@ViewInject(R.id.detail_vip_iv)
	ImageView vipImage;
	@ViewInject(R.id.detail_vip_name_tx)
	TextView vipName;
	@ViewInject(R.id.detail_vip_age_tx)
	TextView vipAge;
	@ViewInject(R.id.detail_phone_ll)
	LinearLayout phoneLayout;
	@ViewInject(R.id.detail_im_ll)
	LinearLayout imLayout;

	@ViewInject(R.id.detail_info_title_ll)
	LinearLayout infoLayout;
	@ViewInject(R.id.detail_info_title_tx)
	TextView infoTitle;
	@ViewInject(R.id.detail_info_content_ll)
	LinearLayout infoContentLayout;
	@ViewInject(R.id.detail_info_content_tx)
	TextView infoContent;

	@ViewInject(R.id.detail_orderid_tx)
	TextView orderIdText;
	@ViewInject(R.id.detail_ordertime_tx)
	TextView orderTimeText;
	@ViewInject(R.id.detail_bar_iv)
	ImageView orderBarImage;
	@ViewInject(R.id.detail_barname_tx)
	TextView orderBarName;
	@ViewInject(R.id.detail_address_tx)
	TextView address;
	@ViewInject(R.id.detail_code_tx)
	TextView orderCode;
	@ViewInject(R.id.detail_retime_ll)
	LinearLayout retimeLayout;
	@ViewInject(R.id.detail_retime_tx)
	TextView retime;
	@ViewInject(R.id.detail_rp_lv)
	ListView rpListView;

	@ViewInject(R.id.detail_pay_title_tx)
	TextView payAmountTitle;
	@ViewInject(R.id.detail_pay_tx)
	TextView payAmount;
	@ViewInject(R.id.detail_rebate_ll)
	LinearLayout rebateLayout;
	@ViewInject(R.id.detail_rebate_title_tx)
	TextView rebatePriceTitle;
	@ViewInject(R.id.detail_rebate_tx)
	TextView rebatePrice;
	@ViewInject(R.id.detail_weiyue_ll)
	LinearLayout weiyueLayout;
	@ViewInject(R.id.detail_weiyue_tx)
	TextView weiyueText;

	@ViewInject(R.id.detail_pinke_ll)
	LinearLayout pinkeLayout;
	@ViewInject(R.id.detail_pinke_title_tx)
	TextView pinkeTitle;
	@ViewInject(R.id.detail_pinke_num_tx)
	TextView pinkeNum;
	@ViewInject(R.id.detail_pinke_lv)
	ListView pinkeListView;

	@ViewInject(R.id.detail_bottom_ll)
	LinearLayout bottomLayout;
	@ViewInject(R.id.detail_cancel_tx)
	TextView cancelButton;
	@ViewInject(R.id.detail_delete_tx)
	TextView deleteButton;
	@ViewInject(R.id.detail_bottom_ll2)
	LinearLayout bottomLinearLayout;
	@ViewInject(R.id.detail_cancel1_tx)
	TextView cancelButton1;
	@ViewInject(R.id.detail_must_tx)
	TextView mustButton;

	/**
	 * Created in initData and used by both adapters, so neither adapter may bind a row before
	 * initData has run.
	 */
	BitmapUtils imageLoader;
	/**
	 * One share controller per activity. shareInvite sets its text each time before opening the
	 * share panel.
	 */
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	/**
	 * Null until assigned, which is why shareInvite checks both it and its pinkerinfo before
	 * reading the meal name.
	 */
	Myorderdetailbean.myorderinfo orderInfo;
	String orderId;
	String userId;
	// 拼客订单里是参与人数
	int joinedCount;
	// 是否拼客发起者
	boolean isInitiator;
	// 拼客订单里自己是否已付款
	boolean isPaid;
	// 拼客订单里自己的拼客费、编号、拼客id
	String myPrice;
	String mySn;
	String myPinkeId;
	/**
	 * Backing lists for the two adapters, created empty with the activity so they are never null.
	 */
	ArrayList<pinkelistbean> pinkeList = new ArrayList<pinkelistbean>();
	ArrayList<Oderdetailrpbean_person> rpList = new ArrayList<Oderdetailrpbean_person>();

	@Override
	protected void initData() {
		// setContentView must come before ViewUtils.inject, because injection looks up the
		// annotated ids in the inflated layout.
		setContentView(R.layout.myorderdetail);

		initTitleBar();
		ViewUtils.inject(this);
		titleView.setText("订单详情");

		orderId = getIntent().getStringExtra("orderid");
		// Assumes a signed-in user, so getCurrentUser() and its data must be non-null here. The
		// int id becomes a string by concatenation, so 42 becomes "42".
		userId = UserSession.getCurrentUser().data.getUserid() + "";
		imageLoader = new BitmapUtils(this);
		// The same placeholder drawable shows while an image loads and after a load fails.
		imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
		imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
	}

	@Override
	protected void initView() {
		// Shows the loading view, then POSTs the order id as the single "id" body field and passes
		// this activity to OrderDetailCallback.
		showLoadingView();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", orderId);
		sendRequest(HttpMethod.POST, "http://www.shop.example/app/lyOrderAction.do?action=custom", params,
				new OrderDetailCallback(this));
	}

	@Override
	protected void onViewClicked(View v) {

	}

	/**
	 * Each order action wraps sendAction with its own endpoint and callback class. quitPinker
	 * sends the pinker id rather than the order id, and to a separate api endpoint.
	 */
	void confirmLyOrder(String id) {
		sendAction("http://www.shop.example/app/lyOrderAction.do?action=confirm", id, new ConfirmLyOrderCallback(this));
	}

	void cancelLyOrder(String id) {
		sendAction("http://www.shop.example/app/lyOrderAction.do?action=cancel", id, new CancelOrderCallback(this));
	}

	void deleteLyOrder(String id) {
		sendAction("http://www.shop.example/app/lyOrderAction.do?action=delete", id, new DeleteOrderCallback(this));
	}

	void quitPinker(String pinkeId) {
		sendAction("http://www.backend.example/api/pinkerOrderAction.do?action=delete", pinkeId, new QuitPinkerCallback(this));
	}

	/**
	 * Shows the wait dialog before sending. Every action posts exactly one body field named "id".
	 */
	private void sendAction(String url, String id, RequestCallBack<String> callBack) {
		showLoadingDialog(getString(R.string.app_wait));
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		sendRequest(HttpMethod.POST, url, params, callBack);
	}

	/**
	 * 邀请好友参加拼客：分享打开拼客邀请页的链接
	 */
	void shareInvite(String price) {
		// A missing detail or pinker info gives an empty meal name instead of a
		// NullPointerException.
		String name = orderInfo != null && orderInfo.pinkerinfo != null ? orderInfo.pinkerinfo.smname : "";
		// The text joins the bar name as currently displayed, the meal name, the price passed in,
		// and an invite link that ends in this order's id.
		mController.setShareContent("我在" + orderBarName.getText() + "发起了拼客「" + name + "」，我已付￥" + price
				+ "，快来一起玩吧！http://www.party-app.example/app/invite.html?id=" + orderId);
		mController.openShare(this, false);
	}

	/**
	 * 按钮按文字分派：需要确认的先弹出对话框
	 */
	class ActionClickListener implements View.OnClickListener {
		final myorderdetail outer = myorderdetail.this;
		String orderId;
		String extra;
		private String action;
		private String imUserId, imName, imIcon;
		private String price, pinkeId;
		private String mobile;

		/**
		 * The constructors chain from widest to narrowest. This one adds pinkeId, the
		 * seven-argument one adds price (copied into extra), and the five-argument one sets the
		 * order id, action and chat contact. The three-argument form is for phone calls and leaves
		 * all chat fields null.
		 */
		ActionClickListener(String orderId, String action, String imUserId, String imName, String imIcon, String price, String sn, String pinkeId) {
			this(orderId, action, imUserId, imName, imIcon, price, sn);
			this.pinkeId = pinkeId;
		}

		ActionClickListener(String orderId, String action, String imUserId, String imName, String imIcon, String price, String sn) {
			this(orderId, action, imUserId, imName, imIcon);
			this.price = price;
			this.extra = price;
		}

		ActionClickListener(String orderId, String action, String mobile) {
			this.orderId = orderId;
			this.action = action;
			this.mobile = mobile;
		}

		ActionClickListener(String orderId, String action, String imUserId, String imName, String imIcon) {
			this.orderId = orderId;
			this.action = action;
			this.imUserId = imUserId;
			this.imName = imName;
			this.imIcon = imIcon;
		}

		@Override
		public void onClick(View v) {
			// Dispatch compares the exact label text, so action must match one of these labels
			// character for character. An unknown label does nothing on click.
			if ("电话".equals(action)) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				// ACTION_DIAL opens the dialer with the number filled in but does not place the
				// call, so no call permission is needed.
				intent.setData(Uri.parse("tel:" + mobile));
				startActivity(intent);
			} else if ("电话咨询".equals(action)) {
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:02100000000"));
				startActivity(intent);
			} else if ("私聊".equals(action)) {
				// Chat opens only when imUserId is non-empty. A null icon becomes an empty string
				// so Uri.parse is never handed null.
				if (imUserId != null && !"".equals(imUserId))
					RongImManager.startPrivateChat(context, imUserId, imName, Uri.parse(imIcon == null ? "" : imIcon));
			} else if ("立即付款".equals(action)) {
				// Payment hands price and order id to PayDemoActivity as Intent extras. price is
				// null when one of the shorter constructors built this listener.
				Intent intent = new Intent(context, PayDemoActivity.class);
				intent.putExtra("price", price);
				intent.putExtra("orderid", orderId);
				startActivity(intent);
			} else if ("一定会去".equals(action)) {
				// Each confirmation listener receives this ActionClickListener as its argument and
				// runs only after the user presses the positive button.
				confirm("确定一定会去吗？专属经理将为您预留卡座", new ConfirmLyOrderDialogListener(this));
			} else if ("取消订单".equals(action)) {
				confirm("确定取消该订单吗？", new CancelLyOrderDialogListener(this));
			} else if ("删除订单".equals(action)) {
				confirm("确定删除该订单吗？", new DeleteLyOrderDialogListener(this));
			} else if ("立即邀请".equals(action)) {
				confirm("邀请好友一起拼客？", new ShareInviteDialogListener(this));
			} else if ("退出拼客".equals(action)) {
				// pinkeId is set only by the eight-argument constructor. With any other
				// constructor, null is what gets sent here.
				confirm("确定退出该拼客吗？", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						quitPinker(pinkeId);
					}
				});
			}
		}

		/**
		 * The positive button runs ok. The negative button has no listener, so it only closes the
		 * dialog.
		 */
		private void confirm(String message, DialogInterface.OnClickListener ok) {
			new AlertDialog.Builder(context).setMessage(message).setPositiveButton("确定", ok)
					.setNegativeButton("取消", null).show();
		}
	}

	/**
	 * 拼客好友
	 */
	class PinkeListAdapter extends BaseSharedListAdapter<pinkelistbean, ListView> {

		PinkeListAdapter(Context context, ArrayList<pinkelistbean> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when given, but each child is still looked up by id on
			// every bind.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.myorderdetail_pinke_item, null);
			}
			// imageLoader is the activity's BitmapUtils. A payment status of "1" shows as paid;
			// any other value, null included, shows as unpaid.
			pinkelistbean pinke = items.get(position);
			imageLoader.display(convertView.findViewById(R.id.pinke_item_iv), pinke.getPinke_icon());
			((TextView) convertView.findViewById(R.id.pinke_item_name_tx)).setText(pinke.getPinke_name());
			((TextView) convertView.findViewById(R.id.pinke_item_price_tx)).setText("￥" + pinke.getPinke_price());
			((TextView) convertView.findViewById(R.id.pinke_item_state_tx)).setText("1".equals(pinke.getPaymentStatus()) ? "已付款" : "未付款");
			return convertView;
		}
	}

	/**
	 * 套餐、拼客或单品
	 */
	class RpListAdapter extends BaseSharedListAdapter<Oderdetailrpbean_person, ListView> {

		RpListAdapter(Context context, ArrayList<Oderdetailrpbean_person> list) {
			super(context, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.myorderdetail_rp_item, null);
			}
			Oderdetailrpbean_person rp = items.get(position);
			imageLoader.display(convertView.findViewById(R.id.rp_item_iv), rp.getRp_icon());
			((TextView) convertView.findViewById(R.id.rp_item_name_tx)).setText(rp.getRp_name());
			((TextView) convertView.findViewById(R.id.rp_item_price_tx)).setText("￥" + rp.getRp_price());
			((TextView) convertView.findViewById(R.id.rp_item_perprice_tx)).setText("￥" + rp.getRp_perprice());
			String num;
			// The order type picks the quantity text. Type "0" with min 4, max 6 and num 2 gives
			// "[适合4-6人] x2". Type "1" with a pinke count of 5 gives "5人拼客". Anything else, null
			// included, gives "x" plus the count.
			if ("0".equals(rp.getRp_ordertype())) {
				num = "[适合" + rp.getRp_min() + "-" + rp.getRp_max() + "人] x" + rp.getRp_num();
			} else if ("1".equals(rp.getRp_ordertype())) {
				num = rp.getRp_pinkenum() + "人拼客";
			} else {
				num = "x" + rp.getRp_num();
			}
			((TextView) convertView.findViewById(R.id.rp_item_num_tx)).setText(num);
			return convertView;
		}
	}
}
