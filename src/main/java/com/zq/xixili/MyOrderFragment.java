/*
 * Shows one status tab of the user's orders as a pull-to-refresh list and runs the per-order
 * actions. initData wires the listeners and a refresh receiver, then loadOrders posts the status
 * filter and page number to the list endpoint. Each order is flattened into a header row, a bar
 * row and one or more package rows, and the last package row carries the total and the action
 * buttons. A button opens a confirmation dialog whose listener calls cancelOrder, deleteOrder,
 * confirmOrder or deletePinkerOrder. Each of these shows the loading dialog and posts an id
 * through sendAction.
 */
package com.zq.xixili;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseSharedListAdapter;
import com.zq.xixili.base.BaseView;
import com.zq.xixili.bean.Myorder_personbean;
import com.zq.xixili.bean.Myorderbean;
import com.zq.xixili.util.DialogFactory;
import com.zq.xixili.util.LoadingDialog;
import com.zq.xixili.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * One status tab of 我的订单: the user's own orders, with cancel / delete / "一定会去" / leave a
 * pinker on the last row of each order.
 */
public class MyOrderFragment extends BaseView {

	/**
	 * ViewUtils.inject in createView fills this field, so it stays null until the view has been
	 * created.
	 */
	@ViewInject(R.id.pull_refresh_list)
	PullToRefreshListView refreshListView;

	/**
	 * Each list item is one display row, not one whole order. Flags on the bean pick which section
	 * of the shared row layout is shown.
	 */
	public class OrderAdapter extends
			BaseSharedListAdapter<Myorder_personbean, PullToRefreshListView> {

		/**
		 * A single loader serves the whole adapter, and both the loading image and the failure
		 * image are icon_moren.
		 */
		BitmapUtils imageLoader;

		public OrderAdapter(Context context, List<Myorder_personbean> list) {
			super(context, list);
			imageLoader = new BitmapUtils(context);
			imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
			imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Myorder_personbean order = items.get(position);
			ViewHolder holder = null;
			// Child views are looked up only once per inflated row and kept in the tag, so
			// recycled rows skip the findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.myorder_item, null);

				holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.oder_top_rl0);
				holder.timeText = (TextView) convertView.findViewById(R.id.order_time);
				holder.idText = (TextView) convertView.findViewById(R.id.order_id);

				holder.barLayout = (RelativeLayout) convertView.findViewById(R.id.order_top_rl1);
				holder.stateText = (TextView) convertView.findViewById(R.id.order_state_tx);
				holder.typeImage = (ImageView) convertView.findViewById(R.id.order_type_iv);
				holder.barImage = (ImageView) convertView.findViewById(R.id.order_bar_iv);
				holder.maText = (TextView) convertView.findViewById(R.id.order_ma);
				holder.barNameText = (TextView) convertView.findViewById(R.id.order_barname);

				holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.order_ll2);
				holder.packIcon = (ImageView) convertView.findViewById(R.id.rp_icon_iv);
				holder.packNameText = (TextView) convertView.findViewById(R.id.rp_name_tx);
				holder.buyNumText = (TextView) convertView.findViewById(R.id.rp_buynum);
				holder.priceText = (TextView) convertView.findViewById(R.id.rp_price);

				holder.totalLayout = (RelativeLayout) convertView.findViewById(R.id.order_rl3);
				holder.totalPriceText = (TextView) convertView.findViewById(R.id.heji_price);
				holder.totalPriceTitle = (TextView) convertView.findViewById(R.id.heji_price_title);

				holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.order_ll4);
				holder.cancelText = (TextView) convertView.findViewById(R.id.order_cancel_tx);
				holder.deleteText = (TextView) convertView.findViewById(R.id.order_delete_tx);
				holder.confirmText = (TextView) convertView.findViewById(R.id.order_confirm_tx);
				holder.quitText = (TextView) convertView.findViewById(R.id.order_quit_tx);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Recycled rows keep their earlier visibility, so all five sections are reset to GONE
			// before exactly one of them is turned on.
			holder.headerLayout.setVisibility(View.GONE);
			holder.barLayout.setVisibility(View.GONE);
			holder.bottomLayout.setVisibility(View.GONE);
			holder.totalLayout.setVisibility(View.GONE);
			holder.actionLayout.setVisibility(View.GONE);

			// is_title0 is tested first, so a bean with both title flags set is drawn as a header.
			if (order.isIs_title0()) {

				holder.idText.setText("订单：" + order.getOrderid());
				holder.timeText.setText(order.getOrdertime());
				holder.headerLayout.setVisibility(View.VISIBLE);

			} else if (order.isIs_title1()) {

				if ("0".equals(order.getOrdertype())) {	//Ordertype 类型 0:套餐订单 1:拼购订单 2:单品订单
					holder.typeImage.setImageResource(R.drawable.tao);
				} else if ("2".equals(order.getOrdertype())) {
					holder.typeImage.setImageResource(R.drawable.dang);
				} else if ("1".equals(order.getOrdertype())) {
					holder.typeImage.setImageResource(R.drawable.ping);
				}
				holder.stateText.setText(statusName(order.getOrderstatus()));

				// 已付款、已订座才显示消费码
				if ("1".equals(order.getOrderstatus()) || "2".equals(order.getOrderstatus())) {
					holder.maText.setVisibility(View.VISIBLE);
					holder.maText.setText("消费码：" + order.getMa());
				} else {
					// The explicit GONE is needed because a recycled row may still show a code
					// from a paid order.
					holder.maText.setVisibility(View.GONE);
				}

				imageLoader.display(holder.barImage, order.getBaricon());
				holder.barNameText.setText(order.getBarname());
				holder.barLayout.setVisibility(View.VISIBLE);

			} else {

				imageLoader.display(holder.packIcon, order.getPackicon());
				holder.packNameText.setText(order.getPackname());
				holder.priceText.setText("￥" + order.getPrice());
				// Pinker rows show joined out of needed, e.g. pinkenum_f 3 and pinkenum 5 give
				// "3/5人拼客". Other rows show a count such as "x2".
				if ("1".equals(order.getOrdertype())) {
					holder.buyNumText.setText(order.getPinkenum_f() + "/" + order.getPinkenum() + "人拼客");
				} else {
					holder.buyNumText.setText("x" + order.getNum());
				}
				holder.bottomLayout.setVisibility(View.VISIBLE);

				// Only an order's last package row gets the total and the actions. On other rows
				// both layouts stay GONE from the reset.
				if (order.isIsbottom()) {
					showTotal(holder, order);
					showActions(holder, order);
				}
			}

			return convertView;
		}

		private void showTotal(ViewHolder holder, Myorder_personbean order) {
			holder.totalLayout.setVisibility(View.VISIBLE);
			String status = order.getOrderstatus();
			// Refund-related statuses 3, 4, 5 and 10 show the refund amount instead of the total.
			if ("3".equals(status) || "4".equals(status) || "5".equals(status) || "10".equals(status)) {
				// Both heji and penalty must parse as floats. For example, heji "100" and penalty
				// "20" give "￥80.0", because float concatenation always prints a decimal.
				float price = Float.parseFloat(order.getHeji()) - Float.parseFloat(order.getPenalty());//实际退款=合计-违约金
				holder.totalPriceTitle.setText("实际退款：");
				holder.totalPriceText.setText("￥" + price);
			} else if ("1".equals(order.getOrdertype()) && !order.isIsmy()) {
				holder.totalPriceTitle.setText("我的拼客费：");
				holder.totalPriceText.setText("￥" + order.getIspaynum());
			} else {
				holder.totalPriceTitle.setText("合计：");
				holder.totalPriceText.setText("￥" + order.getHeji());
			}
		}

		private void showActions(ViewHolder holder, Myorder_personbean order) {
			String status = order.getOrderstatus();
			boolean pinker = "1".equals(order.getOrdertype());
			boolean canCancel = false, canDelete = false, canConfirm = false, canQuit = false;

			// This participant test comes before the status tests, so participants can never
			// cancel, delete or confirm.
			if (pinker && !order.isIsmy()) {
				// 参与者：拼客进行中、自己未付款可以退出
				canQuit = ("0".equals(status) || "1".equals(status) || "2".equals(status)) && !order.isIspay();
			} else if ("0".equals(status)) {
				canDelete = true;
			} else if ("1".equals(status) || "2".equals(status)) {
				canCancel = true;
				canConfirm = "0".equals(order.getOrdertype()) && "0".equals(order.getConsumptionStatus());
			} else if ("8".equals(status) || "10".equals(status) || "4".equals(status)) {
				canDelete = true;
			}

			holder.cancelText.setVisibility(canCancel ? View.VISIBLE : View.GONE);
			holder.deleteText.setVisibility(canDelete ? View.VISIBLE : View.GONE);
			holder.confirmText.setVisibility(canConfirm ? View.VISIBLE : View.GONE);
			holder.quitText.setVisibility(canQuit ? View.VISIBLE : View.GONE);
			holder.actionLayout.setVisibility(canCancel || canDelete || canConfirm || canQuit ? View.VISIBLE : View.GONE);

			// Listeners are replaced on every bind so that a recycled row acts on this order. The
			// action strings must match the literals tested in OrderClickListener.onClick.
			holder.cancelText.setOnClickListener(new OrderClickListener(order.getOrderid(), "取消订单", order.getPinkeid()));
			holder.deleteText.setOnClickListener(new OrderClickListener(order.getOrderid(), "删除订单", order.getPinkeid()));
			holder.confirmText.setOnClickListener(new OrderClickListener(order.getOrderid(), "一定会去", order.getPinkeid()));
			holder.quitText.setOnClickListener(new OrderClickListener(order.getOrderid(), "退出拼客", order.getPinkeid()));
		}
	}

	/**
	 * Unknown codes such as "6", and also null, return "", because equals is always called on the
	 * constant.
	 */
	static String statusName(String status) {
		if ("0".equals(status)) return "待付款";
		if ("1".equals(status)) return "已付款";
		if ("2".equals(status)) return "已订座";
		if ("3".equals(status) || "5".equals(status)) return "待退款";
		if ("4".equals(status)) return "已取消";
		if ("7".equals(status)) return "待返利";
		if ("8".equals(status)) return "已返利";
		if ("10".equals(status)) return "已退款";
		return "";
	}

	/**
	 * Row button: asks first, then the dialog's listener calls back into the page.
	 */
	class OrderClickListener implements View.OnClickListener {
		final MyOrderFragment outer = MyOrderFragment.this;
		String orderId;
		String pinkeId;
		/**
		 * This value selects the dialog text and the positive-button listener. Each listener
		 * receives this object and reads orderId or pinkeId from it.
		 */
		private String action;

		OrderClickListener(String orderId, String action, String pinkeId) {
			this.orderId = orderId;
			this.action = action;
			this.pinkeId = pinkeId;
		}

		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			if ("取消订单".equals(action)) {
				builder.setMessage("确定取消该订单吗？").setPositiveButton("确定", new CancelOrderClickListener(this));
			} else if ("删除订单".equals(action)) {
				builder.setMessage("确定删除该订单吗？").setPositiveButton("确定", new DeleteOrderClickListener(this));
			} else if ("一定会去".equals(action)) {
				builder.setMessage("确定一定会去吗？").setPositiveButton("确定", new ConfirmOrderClickListener(this));
			} else if ("退出拼客".equals(action)) {
				builder.setMessage("确定退出该拼客吗？").setPositiveButton("确定", new DeletePinkerOrderClickListener(this));
			}
			// The negative button passes null, so it only closes the dialog. An action that
			// matches no branch gets a dialog with no message and only 取消.
			builder.setNegativeButton("取消", null).show();
		}
	}

	/**
	 * The fields are grouped in the same order as the five sections of myorder_item that getView
	 * toggles.
	 */
	class ViewHolder {
		RelativeLayout headerLayout;
		TextView timeText;
		TextView idText;

		RelativeLayout barLayout;
		TextView stateText;
		ImageView typeImage;
		ImageView barImage;
		TextView maText;
		TextView barNameText;

		LinearLayout bottomLayout;
		ImageView packIcon;
		TextView packNameText;
		TextView buyNumText;
		TextView priceText;

		RelativeLayout totalLayout;
		TextView totalPriceText;
		TextView totalPriceTitle;

		LinearLayout actionLayout;
		TextView cancelText;
		TextView deleteText;
		TextView confirmText;
		TextView quitText;
	}

	/**
	 * Created lazily once and then reused by the list load and by every action request.
	 */
	protected LoadingDialog loadingDialog;

	/**
	 * Used by the first load and by the action callbacks that reload after a success.
	 */
	String listUrl = "http://www.shop.example/app/lyOrderAction.do?action=list";
	/**
	 * Sent as the "p" body parameter. initData resets it to 1, and loadOrders never changes it.
	 */
	int pageNum = 1;
	/**
	 * Read from the current session at construction time. Adding "" turns the id into a String
	 * whatever its type.
	 */
	String userId;
	/**
	 * A null or empty value means no orderStatus parameter is sent, so the list is not filtered by
	 * status.
	 */
	private String orderStatus;

	OrderAdapter adapter;
	ArrayList<Myorderbean.myorderinfo> orderInfos = new ArrayList<Myorderbean.myorderinfo>();
	List<Myorder_personbean> orders;

	public MyOrderFragment(Context context, String status) {
		super(context);
		orderStatus = status;
		userId = UserSession.getCurrentUser().data.getUserid() + "";
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.itemmyorder, null);
		ViewUtils.inject(this, view);
		// The transparent selector removes the pressed highlight from the rows.
		refreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
		return view;
	}

	@Override
	public void initData() {
		isShowing = true;
		// BOTH turns on pull-down and pull-up refresh.
		refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshListView.setOnRefreshListener(new ListRefreshListener(this));
		refreshListView.setOnItemClickListener(new OrderItemClickListener(this));
		// 详情页操作成功后发出的广播，刷新列表
		context.registerReceiver(new StateReceiver(this), new IntentFilter("com.zq.pay.SENDBROADCAST"));

		pageNum = 1;
		// Mode 0 is the only mode that shows the loading view at the start of a load.
		loadOrders(listUrl, true, 0);
	}

	@Override
	protected void initView(View v) {
	}

	/**
	 * Posts the list request and passes refresh and mode on to OrderListCallback. For example,
	 * initData calls it with listUrl, true and 0.
	 */
	final void loadOrders(String url, boolean refresh, int mode) {
		if (mode == 0) {
			showLoading();
		}
		RequestParams params = new RequestParams();
		if (orderStatus != null && !"".equals(orderStatus)) {
			params.addBodyParameter("orderStatus", orderStatus);
		}
		params.addBodyParameter("p", pageNum + "");
		// The page size is fixed at 20 rows.
		params.addBodyParameter("per", "20");

		sendRequest(HttpMethod.POST, url, params,
				new OrderListCallback(this, mode, refresh));
	}

	void cancelOrder(String id) {
		sendAction("http://www.shop.example/app/lyOrderAction.do?action=cancel", id, new OrderCancelCallback(this));
	}

	void deleteOrder(String id) {
		sendAction("http://www.shop.example/app/lyOrderAction.do?action=delete", id, new OrderDeleteCallback(this));
	}

	void confirmOrder(String id) {
		sendAction("http://www.shop.example/app/lyOrderAction.do?action=confirm", id, new OrderConfirmCallback(this));
	}

	/**
	 * The pinke id is posted under the same "id" parameter as the other actions, but to a
	 * different host.
	 */
	void deletePinkerOrder(String pinkeId) {
		sendAction("http://www.backend.example/api/pinkerOrderAction.do?action=delete", pinkeId, new PinkerOrderDeleteCallback(this));
	}

	/**
	 * Every action shares this path: the wait dialog appears first, then a POST is sent with a
	 * single "id" body parameter to the given url.
	 */
	private void sendAction(String url, String id, RequestCallBack<String> callBack) {
		showLoading(context.getString(R.string.app_wait));
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		sendRequest(HttpMethod.POST, url, params, callBack);
	}

	protected void showLoading(String msg) {
		// The dialog is built only on the first call, so msg takes effect only then. Later calls
		// re-show the same dialog.
		if (loadingDialog == null && context != null) {
			loadingDialog = (LoadingDialog) DialogFactory.createLoadingDialog(context, msg);
		}
		loadingDialog.show();
	}

	void dismissLoadingDialog() {
		// The null check allows callbacks to dismiss the dialog even if it was never created.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}
}
