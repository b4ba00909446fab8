/*
 * Shows the shopping cart fetched from the server as one flat list of bar header rows and drink
 * rows, and lets the user select, delete, re-count and check out items. The edit button switches
 * editMode between 0 (display) and 1 (edit); CartAdapter.getView reads editMode and each item's
 * title, bottom and checked flags to decide which parts of the shared row layout are visible. The
 * activity's click handling and the adapter share cartItems and editMode, so after either one
 * changes, the adapter must be refreshed before the rows show it. Deleting items and changing a
 * quantity each send one request, and the callback passed to that request handles the reply.
 */
package com.zq.xixili;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.base.BaseSharedListAdapter;
import com.zq.xixili.bean.Cart_personbean;
import com.zq.xixili.util.AppUtils;

import java.util.List;

public class Cart extends BaseActivity {

	@ViewInject(R.id.imgbtn_back_cart)
	private ImageButton btnBack;
	@ViewInject(R.id.tx_title_cart)
	private TextView tvTitle;
	@ViewInject(R.id.bianji)
	private Button btnEdit;
	@ViewInject(R.id.cart_del_btn)
	private Button btnDelete;
	@ViewInject(R.id.ll_ll)
	private LinearLayout llBottom;
	@ViewInject(R.id.cart_lv)
	ListView lvCart;

	List<Cart_personbean> cartItems;
	CartAdapter adapter;
	/**
	 * 0 means display mode and 1 means edit mode; no other value is ever assigned. getView
	 * branches on this value, so any change must be followed by notifyDataSetChanged.
	 */
	private int editMode = 0;

	@Override
	protected void initData() {
		// The layout has to be set before ViewUtils.inject, because injection finds the annotated
		// views in the current layout; in the other order the fields stay null and setText throws.
		setContentView(R.layout.cart);
		ViewUtils.inject(this);
		tvTitle.setText("购物车");
		btnEdit.setText("编辑");
	}

	@Override
	protected void initView() {
		// The activity itself listens to all three buttons, and onViewClicked tells them apart by
		// view id.
		this.btnEdit.setOnClickListener(this);
		this.btnBack.setOnClickListener(this);
		this.btnDelete.setOnClickListener(this);

		loadCartList();
	}

	final void loadCartList() {
		// The GET request carries no parameters; CartListCallback receives the reply.
		showLoadingView();
		RequestParams params = new RequestParams();

		sendRequest(HttpMethod.GET,
				"http://www.shop.example/app/cartAction.do?action=list", params,
				new CartListCallback(this));
	}

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.imgbtn_back_cart:
			this.finish();
			break;
		case R.id.bianji:
			// Each tap flips the mode: 0 becomes 1 and the label reads "确定", and 1 becomes 0 and
			// the label reads "编辑" again.
			if (editMode == 0) {
				editMode = 1;
				btnEdit.setText("确定");
			} else if (editMode == 1) {
				editMode = 0;
				btnEdit.setText("编辑");
			}
			// The bottom bar that holds the delete button is visible only in edit mode.
			if (editMode == 0) {
				llBottom.setVisibility(View.GONE);
			} else if (editMode == 1) {
				llBottom.setVisibility(View.VISIBLE);
			}
			// The adapter is null until the list has loaded. Refreshing makes every visible row
			// rebind in the new mode.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			break;
		case R.id.cart_del_btn:
			// Joins the ids of checked rows with commas and skips header rows even when they are
			// checked. For example, checked items with ids 7 and 9 plus a checked header give
			// "7,9". An empty result means nothing was selected, so a toast is shown and no
			// request is sent.
			String ids = "";
			for (int i = 0; i < cartItems.size(); i++) {
				if (cartItems.get(i).isItem_cb() && !cartItems.get(i).isIs_title()) {
					ids = "".equals(ids) ? cartItems.get(i).getId()
							: ids + "," + cartItems.get(i).getId();
				}
			}
			if (!"".equals(ids)) {
				deleteItems(ids);
			} else {
				showToast("请选择要删除的酒水");
			}
			break;
		default:
			break;
		}
	}

	private void deleteItems(String ids) {
		RequestParams params = new RequestParams();
		// ids is the comma-joined string built in onViewClicked; CartActionCallback handles the
		// reply.
		params.addBodyParameter("ids", ids);
		sendRequest(HttpMethod.GET,
				"http://www.shop.example/app/cartAction.do?action=delete",
				params, new CartActionCallback(this));
	}

	/**
	 * Every row inflates the same cart_item layout whatever its kind. Because the list recycles
	 * views, each branch of getView must set the visibility of every section it uses, or state
	 * from the row that last used the view shows through.
	 */
	public class CartAdapter extends
			BaseSharedListAdapter<Cart_personbean, ListView> {

		private final int viewTypes = 1;
		final Cart cart = Cart.this;

		BitmapUtils imageLoader;

		public CartAdapter(Context context, List<Cart_personbean> items) {
			super(context, items);
			// The same placeholder icon is used while an image loads and when it fails.
			this.imageLoader = new BitmapUtils(context);
			this.imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
			this.imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			Cart_personbean item = items.get(position);
			// A holder is built only when no recycled view is passed in. It is stored as the
			// view's tag, and later binds reuse it instead of calling findViewById again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(this.context,
						R.layout.cart_item, null);
				// checbox
				holder.llCheckbox = (LinearLayout) convertView
						.findViewById(R.id.item_cb_ll);
				// 标题部分
				holder.ivBarIcon = (ImageView) convertView
						.findViewById(R.id.top_iv_baricon);
				holder.llTopBar = (LinearLayout) convertView
						.findViewById(R.id.top_ll);
				holder.tvBarName = (TextView) convertView
						.findViewById(R.id.top_tx_barname);
				holder.tvBarAddress = (TextView) convertView
						.findViewById(R.id.top_tx_baraddress);
				// 购物车酒水
				holder.rlCenter = (RelativeLayout) convertView
						.findViewById(R.id.center_ll);
				holder.ivRpPic = (ImageView) convertView
						.findViewById(R.id.center_pic);
				// 增减部分
				holder.tvAdd = (TextView) convertView.findViewById(R.id.pop_add);
				holder.tvReduce = (TextView) convertView
						.findViewById(R.id.pop_reduce);
				holder.etNum = (EditText) convertView
						.findViewById(R.id.pop_num);
				holder.llPop = (LinearLayout) convertView
						.findViewById(R.id.pop_ll);
				holder.tvRebate = (TextView) convertView
						.findViewById(R.id.rp_rebate);
				holder.tvPerPrice = (TextView) convertView
						.findViewById(R.id.rp_perprice);
				holder.tvPrice = (TextView) convertView
						.findViewById(R.id.rp_price);
				holder.tvRpName = (TextView) convertView
						.findViewById(R.id.rp_rpname_tx);
				holder.tvBuyNum = (TextView) convertView
						.findViewById(R.id.rp_buynum);
				holder.tvUnit = (TextView) convertView
						.findViewById(R.id.rp_unit);
				holder.llRpBar = (LinearLayout) convertView
						.findViewById(R.id.rp_bar_ll);
				holder.llRpBottom = (LinearLayout) convertView
						.findViewById(R.id.rp_bottom);
				holder.tvTotal = (TextView) convertView
						.findViewById(R.id.hejiprice);
				holder.btnPay = (Button) convertView
						.findViewById(R.id.pay_btn);
				holder.lineBig = (TextView) convertView
						.findViewById(R.id.line_big);
				holder.lineSmall = (TextView) convertView
						.findViewById(R.id.line_small);
				holder.tvTemp = (TextView) convertView
						.findViewById(R.id.temp_tx);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Header rows show the bar's icon, name and address and hide the drink section.
			if (item.isIs_title()) {
				holder.tvTemp.setVisibility(View.GONE);
				holder.llTopBar.setVisibility(View.VISIBLE);
				// bar 显示
				holder.rlCenter.setVisibility(View.GONE);
				holder.lineSmall.setVisibility(View.VISIBLE);
				holder.lineBig.setVisibility(View.GONE);
				// 设置数据
				imageLoader.display(holder.ivBarIcon, item.getBar_icon());
				holder.tvBarName.setText(item.getBar_name());
				holder.tvBarAddress.setText(item.getBar_address());
			} else {
				// RP 显示
				if (editMode == 1) {
					holder.tvTemp.setVisibility(View.VISIBLE);
					holder.llTopBar.setVisibility(View.GONE);
					holder.rlCenter.setVisibility(View.VISIBLE);
					// rp 显示（隐藏）
					holder.llRpBar.setVisibility(View.GONE);
					holder.llPop.setVisibility(View.VISIBLE);
					// 线条 变化
					holder.lineSmall.setVisibility(View.VISIBLE);
					holder.lineBig.setVisibility(View.GONE);
					// 酒水底部 （隐藏）
					holder.llRpBottom.setVisibility(View.GONE);
					// 设定item数据
					holder.etNum.setText(item.getRp_num());
					imageLoader.display(holder.ivRpPic, item.getRp_icon());
					// 增减事件
					holder.tvReduce.setOnClickListener(new QuantityClickListener(
							holder.etNum, 0, position));
					holder.tvAdd.setOnClickListener(new QuantityClickListener(
							holder.etNum, 1, position));
				} else if (editMode == 0) {
					// 是否为最后底部
					if (item.isIs_bottom()) { // 底部
						holder.tvTemp.setVisibility(View.VISIBLE);
						holder.llTopBar.setVisibility(View.GONE);
						holder.rlCenter.setVisibility(View.VISIBLE);
						// rp 显示
						holder.llRpBar.setVisibility(View.VISIBLE);
						holder.llPop.setVisibility(View.GONE);
						// 线条 变化
						holder.lineSmall.setVisibility(View.GONE);
						holder.lineBig.setVisibility(View.VISIBLE);
						// 酒水底部 （显示）
						holder.llRpBottom.setVisibility(View.VISIBLE);
						// 计算合计
						float hejiprice = 0;
						for (int j = 0; j < cartItems.size(); j++) {
							if (!cartItems.get(j).isIs_title()
									&& cartItems.get(j).isItem_cb()) {
								if (cartItems.get(j).getOurs() == item
										.getOurs()) {
									float price = Float.parseFloat(cartItems
											.get(j).getRp_price());
									float num = Float.parseFloat(cartItems.get(j)
											.getRp_num());
									hejiprice += num * price;
								}
							}
						}
						// The total is recomputed on every bind and written back into the item, so
						// the tvTotal text below reads the value just computed.
						cartItems.get(position).setRp_heiji(
								hejiprice + "");
						// 设定item数据
						imageLoader.display(holder.ivRpPic, item.getRp_icon());
						holder.tvRpName.setText(item.getRp_name());
						holder.tvPrice.setText("￥" + item.getRp_price());
						holder.tvPerPrice.setText("￥"
								+ item.getRp_preprice());
						if (item.getRp_rebate() != null
								&& !"".equals(item.getRp_rebate())) {
							float rebateFloat = Float.parseFloat(item
									.getRp_rebate());
							// Converts the fraction to a percent rounded to two decimals. For
							// example, "0.0525" × 10000 = 525, which rounds to 525, and 525 / 100
							// = 5.25, shown as "再返利:5.25%". A null or empty rebate shows 0%.
							float rebate = Math
									.round(rebateFloat * 100 * 100) / 100.0F;
							holder.tvRebate.setText("再返利:" + rebate + "%");
						} else {
							holder.tvRebate.setText("再返利:0%");
						}
						holder.tvBuyNum.setText(item.getRp_num());
						holder.tvUnit.setText(item.getRp_unit());
						holder.tvTotal.setText("￥" + item.getRp_heiji());
						holder.btnPay
								.setOnClickListener(new CheckoutClickListener(
										this, item));
					} else { // 非底部
						holder.tvTemp.setVisibility(View.VISIBLE);
						holder.llTopBar.setVisibility(View.GONE);
						holder.rlCenter.setVisibility(View.VISIBLE);
						// rp 显示
						holder.llRpBar.setVisibility(View.VISIBLE);
						holder.llPop.setVisibility(View.GONE);
						// 线条 变化
						holder.lineSmall.setVisibility(View.VISIBLE);
						holder.lineBig.setVisibility(View.GONE);
						// 酒水底部 （隐藏）
						holder.llRpBottom.setVisibility(View.GONE);
						// 设定item数据
						imageLoader.display(holder.ivRpPic, item.getRp_icon());
						holder.tvRpName.setText(item.getRp_name());
						holder.tvPrice.setText("￥" + item.getRp_price());
						holder.tvPerPrice.setText("￥"
								+ item.getRp_preprice());
						if (item.getRp_rebate() != null
								&& !"".equals(item.getRp_rebate())) {
							float rebateFloat = Float.parseFloat(item
									.getRp_rebate());
							float rebate = Math
									.round(rebateFloat * 100 * 100) / 100.0F;
							holder.tvRebate.setText("再返利:" + rebate + "%");
						} else {
							holder.tvRebate.setText("再返利:0%");
						}
						holder.tvBuyNum.setText(item.getRp_num());
						holder.tvUnit.setText(item.getRp_unit());
					}
				}
			}
			// Every row kind, header rows included, shows its checked state as the selected or
			// unselected icon.
			if (item.isItem_cb()) {
				holder.llCheckbox
						.setBackgroundResource(R.drawable.icon_selected);
			} else {
				holder.llCheckbox
						.setBackgroundResource(R.drawable.icon_notselected);
			}
			// The position is captured so ItemCheckListener can find this row's item in the list.
			holder.llCheckbox.setOnClickListener(new ItemCheckListener(this,
					position));
			return convertView;
		}

		class ViewHolder {
			LinearLayout llCheckbox;
			TextView tvTemp;
			ImageView ivBarIcon;
			LinearLayout llTopBar;
			TextView tvBarName;
			TextView tvBarAddress;
			RelativeLayout rlCenter;
			ImageView ivRpPic;
			TextView tvAdd;
			TextView tvReduce;// 增减部分
			EditText etNum;
			LinearLayout llPop;
			TextView tvRebate;
			TextView tvPerPrice;// 价格部分
			TextView tvPrice;
			TextView tvRpName;
			TextView tvBuyNum;
			TextView tvUnit;// 数量部分
			LinearLayout llRpBar;
			LinearLayout llRpBottom;
			TextView tvTotal;
			Button btnPay;
			TextView lineBig;
			TextView lineSmall;
		}

		/**
		 * mode 0 decreases the quantity by one and any other value increases it by one. Both write
		 * the new text into the EditText at once and then ask the server to store it.
		 */
		private class QuantityClickListener implements View.OnClickListener {

			private EditText etQuantity;
			private int mode;
			private int position;

			public QuantityClickListener(EditText etQuantity, int mode,
					int position) {
				this.etQuantity = etQuantity;
				this.mode = mode;
				this.position = position;
			}

			@Override
			public void onClick(View v) {
				if (mode == 0) {
					// Decreasing is skipped when the text is exactly "1". Otherwise Math.max keeps
					// the result at 1 or more; for example, a count of 0 from AppUtils.countOf
					// gives max(-1, 1) = 1.
					if (!etQuantity.getText().toString().equals("1")) {

						String quantity = Math.max(AppUtils.countOf(etQuantity.getText()) - 1, 1) + "";
						etQuantity.setText(quantity);
						// 发送修改请求
						updateQuantity(quantity,
								cartItems.get(position).getId(), position);
					}
				} else {
					// Increasing has no upper bound here. A count of 3 becomes "4".
					String quantity = (AppUtils.countOf(etQuantity.getText()) + 1) + "";
					etQuantity.setText(quantity);
					// 发送修改请求
					updateQuantity(quantity, cartItems.get(position).getId(),
							position);
				}
			}

		}

		/**
		 * ids holds the single id of the row being changed. CartUpdateCallback receives the
		 * position and the new quantity so it can act on that row when the reply arrives.
		 */
		private void updateQuantity(String quantity, String ids,
				int position) {
			// A blocking wait dialog is shown while the update request is in flight.
			showLoadingDialog(Cart.this.context.getString(R.string.app_wait));
			RequestParams params = new RequestParams();
			params.addBodyParameter("ids", ids);
			params.addBodyParameter("quantitys", quantity);
			sendRequest(HttpMethod.GET,
					"http://www.shop.example/app/cartAction.do?action=update",
					params, new CartUpdateCallback(this, position, quantity));
		}
	}
}
