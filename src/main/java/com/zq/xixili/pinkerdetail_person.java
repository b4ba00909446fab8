/*
 * Confirms a group booking using the choices passed from pinkerdetail as Intent extras. The
 * arrival time is cut down to its yyyy-MM-dd date and posted with the smid to load the offer and
 * its managers, with the reply going to PinkerPersonLoadCallback. The user picks a manager in the
 * VipAdapter list. The pay button checks the free-payment amount, requires a selected manager
 * whose table is not full, then posts the order with the reply going to PinkerOrderCallback. The
 * pay tap does nothing while managerAdapter is still null. managerLists must hold the same rows
 * the adapter shows, since it is indexed by the adapter's selected position.
 */
package com.zq.xixili;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.base.BaseSharedListAdapter;
import com.zq.xixili.bean.Pinkedetail_perbean;
import com.zq.xixili.view.SquareListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class pinkerdetail_person extends BaseActivity {

	/** 我的经理列表 **/
	@ViewInject(R.id.Recommend_package_lv)
	SquareListView managerListView;
	/** 相关拼客 **/
	@ViewInject(R.id.rp_lv)
	SquareListView relatedListView;
	// 适配器
	VipAdapter managerAdapter;
	/**
	 * Indexed with managerAdapter's selected position when paying, so it must be the list that
	 * adapter displays.
	 */
	ArrayList<Pinkedetail_perbean.managerLists> managerLists;

	@ViewInject(R.id.baricon_iv)
	ImageView barIcon;
	@ViewInject(R.id.packagename_tx)
	TextView packageNameText;
	@ViewInject(R.id.pinke_price_tx)
	TextView priceText;
	@ViewInject(R.id.pinke_markerprice)
	TextView markerPriceText;
	@ViewInject(R.id.barname_tx)
	TextView barNameText;
	@ViewInject(R.id.pinke_type_tx)
	TextView typeText;
	@ViewInject(R.id.bar_address_tx)
	TextView addressText;
	@ViewInject(R.id.smtime)
	TextView timeText;
	@ViewInject(R.id.sheng_price)
	TextView savingText;
	@ViewInject(R.id.pinke_num)
	TextView numText;

	@ViewInject(R.id.pay_btn)
	private Button payButton;

	@ViewInject(R.id.pay_title_tx)
	TextView payTitleText;
	@ViewInject(R.id.real_pay_edt)
	EditText payAmountEdit;
	@ViewInject(R.id.real_pay)
	TextView realPayText;

	BitmapUtils imageLoader;

	/**
	 * Received as "smid" from pinkerdetail. It is posted as "smid" when loading and as "pinkerid"
	 * when ordering.
	 */
	private String smId = "";

	String reachTime = "";
	String allNum = "";

	String pinkerType = "";
	String pinkerName = "";

	String payAmount = "";

	/**
	 * Filled from the selected manager's userid just before submitOrder and sent as "checkuserid".
	 */
	private String checkUserId = "";

	/**
	 * Stays empty when reachTime is missing or cannot be parsed, and is then posted as an empty
	 * "smdate".
	 */
	private String formattedDate = "";// 格式化后的时间

	/**
	 * DateFormat.parse(String) reads only the leading date and ignores any trailing text. A
	 * "yyyy-MM-dd HH:mm" value therefore loses its time when parsed and formatted back.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

	// 友盟
	final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void initData() {
		setContentView(R.layout.pinkerdetailperson);
		// title
		initTitleBar();

		// 初始化注解
		ViewUtils.inject(this);

		titleView.setText("拼客详情");
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		// Each extra is null if pinkerdetail did not put it.
		smId = intent.getStringExtra("smid");

		reachTime = intent.getStringExtra("reachtime");
		allNum = intent.getStringExtra("allnum");

		pinkerType = intent.getStringExtra("pinkertype");
		pinkerName = intent.getStringExtra("pinkername");

		// The null/empty check keeps parse from being given nothing. A parse failure is only
		// logged and leaves formattedDate empty.
		if (reachTime != null && !"".equals(reachTime)) {
			try {
				formattedDate = formatter.format(formatter.parse(reachTime));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		imageLoader = new BitmapUtils(context);

		imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
		imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);

		requestExpandInfo();

		payButton.setOnClickListener(this);
		// The pay handler reads managerAdapter.getSelectedPosition(), which is -1 until
		// setSelectedPosition is called.
		managerListView.setOnItemClickListener(new PinkerPersonItemListener(this));
	}

	// 请求推荐
	private void requestExpandInfo() {
		showLoadingView();

		RequestParams params = new RequestParams();

		params.addBodyParameter("smid", smId);
		params.addBodyParameter("smdate", formattedDate);

		sendRequest(HttpRequest.HttpMethod.POST, "http://api.example/app/togetherneedAction.do?action=expand", params,
				new PinkerPersonLoadCallback(this));
	}

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
		// 支付
		case R.id.pay_btn:

			// Type "2" is free payment. The amount is required, must be a number and at least 100,
			// so "." and "99.5" are rejected and "100" passes.
			if ("2".equals(pinkerType)) {
				String amount = payAmountEdit.getText().toString().trim();
				if (TextUtils.isEmpty(amount)) {
					showToast("付款金额不能为空");

					return;
				} else {
					float enteredAmount;
					try {
						// Float.parseFloat also accepts forms like "1e3", which is 1000 and passes
						// the minimum check.
						enteredAmount = Float.parseFloat(amount);
					} catch (NumberFormatException e) {
						showToast("请输入正确的付款金额");
						return;
					}
					if (enteredAmount < 100.0f) {
						showToast("自由付款最低支付金额100元");
						return;
					}
				}
			}

			// A null adapter means the manager list has not been loaded, and the tap is ignored
			// without a message.
			if (null != managerAdapter) {
				// 如果没选
				if (managerAdapter.getSelectedPosition() == -1) {
					showToast("请选择专属经理");
					return;
				} else {// 选择后
					// Only an isFull value of exactly "1" blocks the order; null or any other
					// value lets it go ahead.
					if (managerLists.get(managerAdapter.getSelectedPosition()).isFull != null
							&& "1".equals(managerLists.get(
									managerAdapter.getSelectedPosition()).isFull)) {
						showToast("当前此专属经理的卡座已满，请选择其他专属经理");
						return;
					}

					checkUserId = managerLists.get(
							managerAdapter.getSelectedPosition()).userid;
					submitOrder();
				}
			} else {
				return;
			}

			break;
		}
	}

	// 生成订单
	private void submitOrder() {
		// The loading dialog stays up while the order is posted; PinkerOrderCallback receives the
		// reply.
		this.showLoadingDialog(context.getString(R.string.app_wait));

		RequestParams params = new RequestParams();
		params.addBodyParameter("pinkerid", smId);
		params.addBodyParameter("reachtime", reachTime);

		// 经理id
		params.addBodyParameter("checkuserid", checkUserId);

		// 拼客类型
		params.addBodyParameter("pinkerType", pinkerType);
		params.addBodyParameter("allnum", allNum);

		// Types "0" and "1" send the stored payAmount. Type "2" sends the typed amount, already
		// checked to be at least 100, and keeps a copy in payAmount. Any other type sends no
		// "payamount" at all.
		if ("0".equals(pinkerType) || "1".equals(pinkerType)) {
			params.addBodyParameter("payamount", payAmount);
		} else if ("2".equals(pinkerType)) {
			// 获取用户自己设置的 - 自由付款金额
			params.addBodyParameter("payamount", payAmount = payAmountEdit.getText().toString().trim());
		}

		sendRequest(HttpRequest.HttpMethod.POST, "http://api.example/app/pinkerOrderAction.do?action=add", params,
				new PinkerOrderCallback(this));
	}

	/**
	 * Holds the name, quantity and price views of one goods row for reuse.
	 */
	class PersonGoodsViewHolder {

		TextView nameView;
		TextView numView;
		TextView priceView;

	}

	class VipViewHolder {
		TextView nameText;// 名字
		TextView ageText;// 年龄
		ImageView selectedIcon;// 已选
		ImageView unselectedIcon;// 未选
		ImageView avatarView;// 头像
	}

	/**
	 * Renders goods rows like the detail page: name, quantity joined with unit, and unit price
	 * times quantity. Price "50" and num "3", for example, show "￥150.0".
	 */
	class PersonGoodsAdapter extends
			BaseSharedListAdapter<Pinkedetail_perbean.goodsLists, SquareListView> {

		public PersonGoodsAdapter(Context context,
				List<Pinkedetail_perbean.goodsLists> dataList) {
			super(context, dataList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Pinkedetail_perbean.goodsLists goods = items.get(position);
			PersonGoodsViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new PersonGoodsViewHolder();
				convertView = View.inflate(context, R.layout.goods_item, null);

				viewHolder.nameView = (TextView) convertView
						.findViewById(R.id.goods_name);

				viewHolder.numView = (TextView) convertView
						.findViewById(R.id.goods_num);

				viewHolder.priceView = (TextView) convertView
						.findViewById(R.id.goods_price);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (PersonGoodsViewHolder) convertView.getTag();
			}

			viewHolder.nameView.setText(goods.name);

			float price = Float.parseFloat(goods.price)
					* Float.parseFloat(goods.num);

			viewHolder.priceView.setText("￥" + price);

			viewHolder.numView.setText(goods.num + goods.unit);

			return convertView;
		}
	}

	// 适配器
	class VipAdapter extends
			BaseSharedListAdapter<Pinkedetail_perbean.managerLists, SquareListView> {

		/**
		 * -1 means no manager is chosen; the pay button rejects that state.
		 */
		private int selectedPosition = -1;// 选中的位置

		public VipAdapter(Context context, List<Pinkedetail_perbean.managerLists> dataList) {
			super(context, dataList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VipViewHolder viewHolder;
			Pinkedetail_perbean.managerLists manager = items.get(position);

			if (convertView == null) {
				viewHolder = new VipViewHolder();
				convertView = View.inflate(context, R.layout.confirmvip, null);

				// 名字
				viewHolder.nameText = (TextView) convertView
						.findViewById(R.id.vip_name_tx);

				// 年龄
				viewHolder.ageText = (TextView) convertView
						.findViewById(R.id.vip_age_tx);

				// 已选
				viewHolder.selectedIcon = (ImageView) convertView
						.findViewById(R.id.selected_iv);

				// 未选
				viewHolder.unselectedIcon = (ImageView) convertView
						.findViewById(R.id.noselected_iv);

				// 头像
				viewHolder.avatarView = (ImageView) convertView
						.findViewById(R.id.vip_iv);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (VipViewHolder) convertView.getTag();
			}

			// 头像
			imageLoader.display(viewHolder.avatarView, manager.avatar_img);

			// 昵称，没有则用用户名
			if (null == manager.usernick || "".equals(manager.usernick)) {
				viewHolder.nameText.setText(manager.username);
			} else {
				viewHolder.nameText.setText(manager.usernick);
			}

			// 年龄
			viewHolder.ageText.setText("年龄：" + manager.age);

			// 根据是否选中状态显示不同icon
			if (selectedPosition == position) {
				// 打钩图标
				viewHolder.selectedIcon.setVisibility(View.VISIBLE);
				viewHolder.unselectedIcon.setVisibility(View.GONE);
			} else {
				viewHolder.selectedIcon.setVisibility(View.GONE);
				viewHolder.unselectedIcon.setVisibility(View.VISIBLE);
			}

			return convertView;
		}

		/**
		 * The position is stored without a range check; the pay handler uses it directly as an
		 * index into managerLists.
		 */
		public void setSelectedPosition(int position) {
			selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

	}
}
