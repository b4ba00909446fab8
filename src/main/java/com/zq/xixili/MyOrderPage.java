/*
 * Requests pages of orders by POST and shows them in a pull-to-refresh list where the user can act
 * on each order. Every Myorder_personbean row carries flags that make OrderAdapter draw it as an
 * order header, a bar row, an item row or an order footer, by showing or hiding sections of one
 * shared item layout. Footer buttons go to OrderClickListener, which dials, opens a RongIm private
 * chat, or stores orderId and opens one of two overlays. The overlay buttons, handled in initView,
 * then send the verify-code, cancel or confirm-seat request for that stored orderId.
 * OrderRefreshListener and RadioTypeListener write the shared fields page and seatAction.
 */
package com.zq.xixili;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseSharedListAdapter;
import com.zq.xixili.base.BaseView;
import com.zq.xixili.bean.Myorder_personbean;
import com.zq.xixili.bean.Myorderbean;
import com.zq.xixili.util.ApiConfig;
import com.zq.xixili.util.DialogFactory;
import com.zq.xixili.util.LoadingDialog;
import com.zq.xixili.util.RongImManager;

import java.util.ArrayList;
import java.util.List;

public class MyOrderPage extends BaseView {

	/**
	 * Filled by ViewUtils.inject in createView, so it is null until createView has run.
	 */
	@ViewInject(R.id.pull_refresh_list)
	PullToRefreshListView pullRefreshList;

	/**
	 * The plain ListView inside pullRefreshList, taken in createView so its selector can be
	 * changed.
	 */
	private ListView listView;
	
	/**
	 * Draws every kind of order row from one layout, viporder_item. The row's flags pick which
	 * sections are visible.
	 */
	public class OrderAdapter extends
			BaseSharedListAdapter<Myorder_personbean, PullToRefreshListView> {


		
	 BitmapUtils imageLoader;
		public OrderAdapter(Context context, List<Myorder_personbean> list) {
			super(context, list);
			// One BitmapUtils per adapter. It loads the bar and package icons into reused
			// ImageViews and shows icon_moren while an icon loads and when it fails.
			imageLoader = new BitmapUtils(context);
			imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
			imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
			
		}

		/**
		 * The flags are tested in a fixed order: is_title0, then is_title1, then isbottom. A row
		 * with no flag set is a middle item row. Each branch sets the visibility of every section
		 * it uses, because a recycled convertView still holds the layout of whatever row it drew
		 * last.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			Myorder_personbean order = items.get(position);
			ViewHolder holder = null;
			// Standard view-holder reuse: the findViewById lookups run only when a new row is
			// inflated, and the holder is stored as the view's tag for later calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.viporder_item,
						null);

				holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.oder_top_rl0);
				holder.timeText = (TextView) convertView.findViewById(R.id.order_time);
				holder.idText = (TextView) convertView.findViewById(R.id.order_id);
				
				
				holder.barLayout = (RelativeLayout) convertView.findViewById(R.id.order_top_rl1);
				holder.stateImage = (ImageView) convertView.findViewById(R.id.order_state_iv);
				holder.typeImage = (ImageView) convertView.findViewById(R.id.order_type_iv);
				holder.barImage = (ImageView) convertView.findViewById(R.id.order_bar_iv);
				holder.maText = (TextView) convertView.findViewById(R.id.order_ma);
				holder.barNameText = (TextView) convertView.findViewById(R.id.order_barname);
				
				holder.divider0 = (TextView) convertView.findViewById(R.id.line0);
				
				holder.bottomLayout = (LinearLayout) convertView.findViewById(R.id.order_ll2);
				holder.packIcon = (ImageView) convertView.findViewById(R.id.rp_icon_iv);
				holder.packNameText = (TextView) convertView.findViewById(R.id.rp_name_tx);
				holder.personRangeText = (TextView) convertView.findViewById(R.id.rp_mintomax);
				holder.buyNumText = (TextView) convertView.findViewById(R.id.rp_buynum);
				holder.priceText = (TextView) convertView.findViewById(R.id.rp_price);
				holder.marketPriceText = (TextView) convertView.findViewById(R.id.rp_perprice);
				holder.rebateText = (TextView) convertView.findViewById(R.id.rp_rebate);
				
				holder.divider1 = (TextView) convertView.findViewById(R.id.line1);
				
				holder.totalLayout = (RelativeLayout) convertView.findViewById(R.id.order_rl3);
				holder.totalPriceText = (TextView) convertView.findViewById(R.id.heji_price);
				holder.totalPriceTitle = (TextView) convertView.findViewById(R.id.heji_price_title);
				
				holder.penaltyLayout = (RelativeLayout) convertView.findViewById(R.id.order_rl31);
				holder.penaltyText = (TextView) convertView.findViewById(R.id.weiyue_price);
				
				holder.refundLayout = (RelativeLayout) convertView.findViewById(R.id.order_rl32);
				holder.refundPriceText = (TextView) convertView.findViewById(R.id.sj_price);
				holder.refundRebateText = (TextView) convertView.findViewById(R.id.sj_rebate);
				
				holder.actionLayout = (LinearLayout) convertView.findViewById(R.id.order_ll4);
				holder.cardSeatLayout = (LinearLayout) convertView.findViewById(R.id.order_kazuo_ll);
				holder.codeLayout = (LinearLayout) convertView.findViewById(R.id.order_duima_ll);
				holder.privateChatLayout = (LinearLayout) convertView.findViewById(R.id.order_siliao_ll);
				holder.phoneLayout = (LinearLayout) convertView.findViewById(R.id.order_dianhua_ll);
				
				holder.divider3 = (TextView) convertView.findViewById(R.id.line3);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Header row: only the order id and time are shown, and every other section is hidden.
			if( order.isIs_title0()){
				
				holder.idText.setText(order.getOrderid());
				holder.timeText.setText(order.getOrdertime());
				
				holder.headerLayout.setVisibility(View.VISIBLE);
				holder.barLayout.setVisibility(View.GONE);
				holder.divider0.setVisibility(View.GONE);
				holder.bottomLayout.setVisibility(View.GONE);
				holder.divider1.setVisibility(View.GONE);
				holder.totalLayout.setVisibility(View.GONE);
				holder.refundLayout.setVisibility(View.GONE);
				holder.penaltyLayout.setVisibility(View.GONE);
				holder.actionLayout.setVisibility(View.GONE);
				holder.divider3.setVisibility(View.GONE);
			
			}
			else if( order.isIs_title1() ){
				
				// The order type only picks the badge in typeImage. Any other value leaves the
				// image from the recycled row.
				if("0".equals(order.getOrdertype())){	//Ordertype 类型 0:套餐订单 1:拼购订单 2:单品订单

					holder.typeImage.setImageResource(R.drawable.tao);
					
				}else if("2".equals(order.getOrdertype())){
					
					holder.typeImage.setImageResource(R.drawable.dang);
					
				}else if("1".equals(order.getOrdertype())){
					
					holder.typeImage.setImageResource(R.drawable.ping);
				}
				
				
				// Every listed status makes maText visible with getMa(). Status "1" alone picks
				// its state image from the consumption status, "0" or "1". Statuses "7"/"8",
				// "3"/"4"/"5" and "10" share an image within each group.
				if("2".equals(order.getOrderstatus())){
					holder.stateImage.setImageResource(R.drawable.dai);
					
					//显示麻
					holder.maText.setVisibility(View.VISIBLE);
					holder.maText.setText(order.getMa());
				
				}else if("1".equals(order.getOrderstatus())){
					
					//显示麻
					holder.maText.setVisibility(View.VISIBLE);
					holder.maText.setText(order.getMa());
					
					if("0".equals(order.getConsumptionStatus())){
						holder.stateImage.setImageResource(R.drawable.cui);
					}else if("1".equals(order.getConsumptionStatus())){
						holder.stateImage.setImageResource(R.drawable.zuo);
					}
					
				}else if("7".equals(order.getOrderstatus()) || "8".equals(order.getOrderstatus())){
					
					holder.stateImage.setImageResource(R.drawable.wang);
					//显示麻
					holder.maText.setVisibility(View.VISIBLE);
					holder.maText.setText(order.getMa());
					
				}else if("3".equals(order.getOrderstatus()) || "4".equals(order.getOrderstatus()) ||"5".equals(order.getOrderstatus())){
					
					holder.stateImage.setImageResource(R.drawable.wei);
					//显示麻
					holder.maText.setVisibility(View.VISIBLE);
					holder.maText.setText(order.getMa());
					
				}else if("10".equals(order.getOrderstatus()) ){
					
					holder.stateImage.setImageResource(R.drawable.tui);
					//显示麻
					holder.maText.setVisibility(View.VISIBLE);
					holder.maText.setText(order.getMa());
				}
				
				
				imageLoader.display(holder.barImage, order.getBaricon());
				holder.barNameText.setText(order.getBarname());
				
				// Bar row: only the bar section and the divider under it are visible.
				holder.headerLayout.setVisibility(View.GONE);
				holder.barLayout.setVisibility(View.VISIBLE);
				holder.divider0.setVisibility(View.VISIBLE);
				holder.bottomLayout.setVisibility(View.GONE);
				holder.divider1.setVisibility(View.GONE);
				holder.totalLayout.setVisibility(View.GONE);
				holder.refundLayout.setVisibility(View.GONE);
				holder.penaltyLayout.setVisibility(View.GONE);
				holder.actionLayout.setVisibility(View.GONE);
				holder.divider3.setVisibility(View.GONE);
			}
			else if(order.isIsbottom()){
				
				// Footer row: it shows the last item of the order together with the totals
				// section. The status decides whether the penalty, refund or action sections
				// appear.
				holder.headerLayout.setVisibility(View.GONE);
				holder.barLayout.setVisibility(View.GONE);
				holder.divider0.setVisibility(View.GONE);
				holder.bottomLayout.setVisibility(View.VISIBLE);
				holder.divider1.setVisibility(View.GONE);
				holder.divider3.setVisibility(View.VISIBLE);
				holder.totalLayout.setVisibility(View.VISIBLE);
				
				imageLoader.display(holder.packIcon, order.getPackicon());
				holder.packNameText.setText(order.getPackname());
				holder.priceText.setText("￥" + order.getPrice());
				holder.marketPriceText.setText("￥" + order.getMarprice());
				// Example: min 2 and max 6 give "[适合2-6人]" next to "x" + num. Type "1" replaces
				// the count with the group size, so pinkenum 3 shows "3人拼客".
				if("0".equals(order.getOrdertype())){
					
					holder.personRangeText.setText("[适合"+order.getMin()+"-"+order.getMax()+"人]");
					holder.buyNumText.setText("x" + order.getNum());
					holder.personRangeText.setVisibility(View.VISIBLE);
					
				}else if("2".equals(order.getOrdertype())){
					
					holder.personRangeText.setVisibility(View.GONE);
					holder.buyNumText.setText("x" + order.getNum());
					
				}else if("1".equals(order.getOrdertype())){
					
					holder.personRangeText.setVisibility(View.GONE);
					
					holder.buyNumText.setText(order.getPinkenum() + "人拼客");
				}
				

				// The title is reset on every call because the "3"/"4"/"5"/"10" branch below
				// changes it to "实际退款：", and a reused holder would otherwise keep that text.
				holder.totalPriceTitle.setText("合计：");
				// Status "2" shows the action bar with only the code button, which opens the
				// consumption-code overlay.
				if("2".equals(order.getOrderstatus()) ){
					holder.totalPriceText.setText("￥" + order.getHeji());
					
					holder.refundLayout.setVisibility(View.GONE);
					holder.penaltyLayout.setVisibility(View.GONE);
					holder.actionLayout.setVisibility(View.VISIBLE);
					holder.cardSeatLayout.setVisibility(View.GONE);
					holder.codeLayout.setVisibility(View.VISIBLE);
				}
				else if("1".equals(order.getOrderstatus()) ){
					holder.totalPriceText.setText("￥" + order.getHeji());
					
					// Status "1" keeps the code button hidden. Consumption status "1" adds the
					// card-seat button, and "0" shows the action bar with neither button.
					if("0".equals(order.getConsumptionStatus()) ){
						holder.refundLayout.setVisibility(View.GONE);
						holder.penaltyLayout.setVisibility(View.GONE);
						holder.actionLayout.setVisibility(View.VISIBLE);
						holder.cardSeatLayout.setVisibility(View.GONE);
						
						holder.codeLayout.setVisibility(View.GONE);
					}else if("1".equals(order.getConsumptionStatus()) ){
						
						holder.refundLayout.setVisibility(View.GONE);
						holder.penaltyLayout.setVisibility(View.GONE);
						holder.actionLayout.setVisibility(View.VISIBLE);
						holder.cardSeatLayout.setVisibility(View.VISIBLE);
						
						holder.codeLayout.setVisibility(View.GONE);
					}
				}
				else if("7".equals(order.getOrderstatus()) || "8".equals(order.getOrderstatus()) ){
					holder.totalPriceText.setText("￥" + order.getHeji());
					holder.refundRebateText.setText("(佣金￥"+order.getIspaynum()+")");
					// Refund amount is heji minus ispaynum, computed as floats. Example: "100" and
					// "10" give 90.0, shown as "￥90.0", with "(佣金￥10)" beside it. Both strings
					// must parse as floats or parseFloat throws.
					float price = Float.parseFloat(order.getHeji())-Float.parseFloat(order.getIspaynum());
					holder.refundPriceText.setText("￥" + price);
					
					holder.refundLayout.setVisibility(View.VISIBLE);
					holder.penaltyLayout.setVisibility(View.GONE);
					holder.actionLayout.setVisibility(View.GONE);
				}
				else if("3".equals(order.getOrderstatus()) || "4".equals(order.getOrderstatus()) ||"5".equals(order.getOrderstatus()) 
						|| "10".equals(order.getOrderstatus())){
					
					// Example: heji "100" and penalty "20" show "￥80.0" under the title "实际退款：",
					// and the penalty line shows "￥20".
					float price = Float.parseFloat(order.getHeji())-Float.parseFloat(order.getPenalty());//实际退款=合计-违约金
					holder.totalPriceText.setText("￥" + price);
					
					holder.penaltyText.setText("￥" + order.getPenalty());
					holder.totalPriceTitle.setText("实际退款：");
					
					holder.refundLayout.setVisibility(View.GONE);
					holder.penaltyLayout.setVisibility(View.VISIBLE);
					holder.actionLayout.setVisibility(View.GONE);
				}
				
			}
			else{//都不是，就是中间
				
				// Middle item rows show only the item section with divider1 under it. The item
				// fields are filled exactly as in the footer branch.
				imageLoader.display(holder.packIcon, order.getPackicon());
				holder.packNameText.setText(order.getPackname());
				holder.priceText.setText("￥" + order.getPrice());
				holder.marketPriceText.setText("￥" + order.getMarprice());
				if("0".equals(order.getOrdertype())){
					
					holder.personRangeText.setText("[适合"+order.getMin()+"-"+order.getMax()+"人]");
					holder.buyNumText.setText("x" + order.getNum());
					holder.personRangeText.setVisibility(View.VISIBLE);
					
				}else if("2".equals(order.getOrdertype())){
					
					holder.personRangeText.setVisibility(View.GONE);
					holder.buyNumText.setText("x" + order.getNum());
					
				}else if("1".equals(order.getOrdertype())){
					
					holder.personRangeText.setVisibility(View.GONE);
					
					holder.buyNumText.setText(order.getPinkenum() + "人拼客");
				}
				
				holder.headerLayout.setVisibility(View.GONE);
				holder.barLayout.setVisibility(View.GONE);
				holder.divider0.setVisibility(View.GONE);
				holder.bottomLayout.setVisibility(View.VISIBLE);
				holder.divider1.setVisibility(View.VISIBLE);
				holder.totalLayout.setVisibility(View.GONE);
				holder.refundLayout.setVisibility(View.GONE);
				holder.penaltyLayout.setVisibility(View.GONE);
				holder.actionLayout.setVisibility(View.GONE);
				holder.divider3.setVisibility(View.GONE);
			}
			
			// New listeners are built on every bind so that a recycled row acts on the order it
			// now shows. The card-seat and code buttons carry the order id as their value.
			holder.cardSeatLayout.setOnClickListener(new OrderClickListener(order.getOrderid(),"卡座"));
			holder.codeLayout.setOnClickListener(new OrderClickListener(order.getOrderid(),"对码"));
			
			// The IM id is passed both as value and as chatId. Only chatId, chatName and chatIcon
			// are read when the chat opens.
			holder.privateChatLayout.setOnClickListener(new OrderClickListener(order.getVipim(),"私聊",
					order.getVipim(), order.getVipname(), order.getVipicon()));
			
			holder.phoneLayout.setOnClickListener(new OrderClickListener(order.getVipphone(),"电话",order.getVipphone()));

			return convertView;
		}
		
	}
	
	/**
	 * One listener per button, chosen by its action string. Card-seat and code store value into
	 * the page's orderId, which the overlay buttons later send. Phone and chat use only the extra
	 * fields set by their constructors.
	 */
	private class OrderClickListener implements View.OnClickListener {
		private String value;
		private String action;
		private String chatId, chatName, chatIcon, phone;
		/**
		 * Used for "卡座" and "对码", where value is the order id.
		 */
		public OrderClickListener(String value, String action) {
			this.value = value;
			this.action = action;
		}
		
		/**
		 * Used for "私聊". The chat fields stay null for listeners built by the other constructors.
		 */
		public OrderClickListener(String value, String action, String chatId, String chatName, String chatIcon) {
			this.value = value;
			this.action = action;
			this.chatId = chatId;
			this.chatName = chatName;
			this.chatIcon = chatIcon;
		}

		
		/**
		 * Used for "电话". The number is read from phone, not from value.
		 */
		public OrderClickListener(String value,String action, String phone) {
			this.value = value;
			this.action = action;
			this.phone = phone;
		}

		@Override
		public void onClick(View v) {
			
			// Card-seat and code only record orderId and show their overlay. The request is sent
			// later, from initView, when the overlay's button is pressed.
			if( "卡座".equals(action) ){
				
				orderId = value;
				kzLayout.setVisibility(View.VISIBLE);
				
			}else if( "对码".equals(action) ){
				
				orderId = value;
				duimaLayout.setVisibility(View.VISIBLE);

			}else if( "电话".equals(action) ){
				
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:"+phone));
				context.startActivity(intent);
				
			}else if( "私聊".equals(action) ){
				
				// Without an IM id the tap does nothing. chatIcon is parsed as the avatar Uri.
				if( chatId != null && !"".equals(chatId))
			     RongImManager.startPrivateChat(context, chatId, chatName, Uri.parse(chatIcon));
				
			}
		}
		
	}

	 /**
	  * Groups the views of viporder_item by section: header, bar, divider0, item, divider1,
	  * totals, penalty, refund, actions and divider3.
	  */
	 class ViewHolder {
		 
		 RelativeLayout headerLayout;
		 TextView timeText;
		 TextView idText;
		 
		 RelativeLayout barLayout;
		 ImageView stateImage;
		 ImageView typeImage;
		 ImageView barImage;
		 TextView maText;
		 TextView barNameText;
		 
		 TextView divider0;
		 
		 LinearLayout bottomLayout;
		 ImageView packIcon;
		 TextView packNameText;
		 TextView personRangeText;
		 TextView buyNumText;
		 TextView priceText;
		 TextView marketPriceText;
		 TextView rebateText;
		 
		 TextView divider1;
		 
		 RelativeLayout totalLayout;
		 TextView totalPriceText;
		 TextView totalPriceTitle;
		 
		 RelativeLayout penaltyLayout;
		 TextView penaltyText;
		 
		 RelativeLayout refundLayout;
		 TextView refundPriceText;
		 TextView refundRebateText;
		 
		 LinearLayout actionLayout;
		 LinearLayout cardSeatLayout;
		 LinearLayout codeLayout;
		 LinearLayout privateChatLayout;
		 LinearLayout phoneLayout;
		 
		 TextView divider3;
	}

	/**
	 * Consumption-code overlay, opened by a row's "对码" button. bg_tx closes it without sending
	 * anything.
	 */
	@ViewInject(R.id.duima_ll)
	private LinearLayout duimaLayout;
	@ViewInject(R.id.duima_title)
	private TextView duimaTitle;
	@ViewInject(R.id.duima_edt)
	private EditText duimaEdit;
	@ViewInject(R.id.duima_btn)
	private Button duimaButton;
	
	@ViewInject(R.id.bg_tx)
	private TextView duimaBgText;
	
	/**
	 * Card-seat overlay, opened by a row's "卡座" button. The radio group chooses between cancel and
	 * confirm, and bg_tx1 closes it.
	 */
	@ViewInject(R.id.kz_rl)
	private RelativeLayout kzLayout;
	@ViewInject(R.id.rg)
	private RadioGroup radioGroup;
	@ViewInject(R.id.rb0)
	private RadioButton radioButtonZero;
	@ViewInject(R.id.rb1)
	private RadioButton radioButtonOne;
	
	@ViewInject(R.id.bg_tx1)
	private TextView kzBgText;
	@ViewInject(R.id.kz_btn)
	private Button kzButton;
	
	protected LoadingDialog loadingDialog;
	
	/**
	 * Order-list endpoint. OrderRefreshListener also passes it to loadOrders.
	 */
	String orderUrl = "http://www.shop.example/app/smOrderAction.do?action=list";
	
	/**
	 * status is sent as orderStatus in every list request. filter is only stored.
	 */
	public MyOrderPage(Context context, String status, String filter) {
		super(context);
		orderStatus = status;
		consumptionFilter = filter;
	}
	
	@Override
	protected View createView(LayoutInflater inflater) {
		
		View view = inflater.inflate(R.layout.itemviporder, null);
		// The inflated layout must be injected before pullRefreshList or any overlay field is
		// used.
		ViewUtils.inject(this, view);
		
		this.listView = pullRefreshList.getRefreshableView();
		// A transparent selector removes the pressed highlight from whole rows, since the row
		// sections have their own click targets.
		this.listView.setSelector(new ColorDrawable(Color.TRANSPARENT)); 
		
		return view;
	}
	
	 @Override
	 public void initData() {
		 
		 // Mode 0 shows the loading dialog, unlike the pull gestures, which use mode 2.
		 loadOrders(orderUrl, true, 0);
		 // This runs before the listener is registered, so checking rb0 does not go through
		 // RadioTypeListener. The default seatAction "0" already matches rb0.
		 radioButtonZero.setChecked(true);

		 duimaButton.setOnClickListener(this);
		 kzButton.setOnClickListener(this);
		 duimaBgText.setOnClickListener(this);
		 kzBgText.setOnClickListener(this);
		 radioGroup.setOnCheckedChangeListener(new RadioTypeListener(this));
		 
		 pullRefreshList.setOnRefreshListener(new OrderRefreshListener(this));
		 
	 }
	/**
	 * Switches on the clicked view's id. The ids handled here are the overlay views that initData
	 * registers with this page as their click listener.
	 */
	@Override
		protected void initView(View v) {
			
			switch (v.getId()) {
			case R.id.duima_btn:
				
				// Input is trimmed first, so a blank or whitespace-only code only shows a toast
				// and sends nothing.
				if( TextUtils.isEmpty(duimaEdit.getText().toString().trim())){
					
					showToast("请输入消费码");
					
				}else{
					
					// The overlay is hidden before the request, so the code goes for the orderId
					// stored by the last "对码" tap.
					duimaLayout.setVisibility(View.GONE);
					
					verifyCode(duimaEdit.getText().toString().trim());
				}
				
				break;
				
			case R.id.bg_tx:
				duimaLayout.setVisibility(View.GONE);
				
				break;
				
			case R.id.bg_tx1:
				kzLayout.setVisibility(View.GONE);

				break;
				
			case R.id.kz_btn:
				kzLayout.setVisibility(View.GONE);

				// "0" cancels the order and "1" confirms the seat. Both use the orderId stored by
				// the last "卡座" tap.
				if("0".equals(seatAction)){
					
					cancelOrder();
					
				}else if("1".equals(seatAction)){
					
					confirmSeat();
				}
				
				break;

			default:
				break;
			}
		}
		
		/**
		 * mode 0 shows a loading dialog first, and mode and refresh are handed to
		 * VipOrderListCallback. The page number sent is whatever page holds at call time, so
		 * callers set it first.
		 */
		final void loadOrders(String orderUrl, boolean refresh,final int mode){
			
			if(mode == 0){
				showLoading();
			}
			
			RequestParams params = new RequestParams();
			// A null or empty status sends no orderStatus parameter at all.
			if( orderStatus != null && !"".equals(orderStatus)){
				params.addBodyParameter("orderStatus", orderStatus);
			}
			params.addBodyParameter("createDate", ApiConfig.Urls.dateValue);
			// page is 1-based and pages hold 20 orders. Example: page 3 asks for p=3, per=20.
			params.addBodyParameter("p", page + "");
			params.addBodyParameter("per", "20");

			sendRequest(HttpMethod.POST, orderUrl, params,
					new VipOrderListCallback(this, mode,refresh));
		}
	
	/**
	 * Reloads the first page; a page shown for the first time is set up by initData.
	 */
	public void refresh() {
		page = 1;
		if (!isShowing) {
			isShowing = true;
			initData();
		} else {
			loadOrders(orderUrl, true, 0);
		}
	}

	protected void showLoading(String msg) {
		// The dialog is built once, with the first message given. Later calls show the same dialog
		// and ignore msg.
		if (loadingDialog == null && context != null) {
			loadingDialog = (LoadingDialog) DialogFactory
					.createLoadingDialog(context, msg);
		}
		loadingDialog.show();
	}

		protected void dismissLoadingDialog() {
			// The null check lets this run before any dialog has been created.
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}
		
		
		
		/**
		 * Set by a row's card-seat or code button and read by verifyCode, cancelOrder and
		 * confirmSeat. It is an empty string until a row button is tapped.
		 */
		String orderId = "";
		/**
		 * "0" means cancel and "1" means confirm seat. It is written by RadioTypeListener and read
		 * in initView.
		 */
		String seatAction = "0";
		
		
		String consumptionFilter;
		private String orderStatus;
		
		OrderAdapter adapter;
		
		
		/**
		 * Reset to 1 by refresh and pull-down, and increased by pull-up before the next
		 * loadOrders.
		 */
		int page = 1;
   ArrayList<Myorderbean.myorderinfo> myOrders = new ArrayList<Myorderbean.myorderinfo>();
		List<Myorder_personbean> orders;
		
		/**
		 * Sends the entered code with the stored orderId. ConsumptionCodeCallback handles the
		 * reply.
		 */
		private void verifyCode(String number){
			showLoading(context.getString(R.string.app_wait));
			
			RequestParams params = new RequestParams();
			params.addBodyParameter("id", orderId);
			params.addBodyParameter("consumptionCode", number);

			sendRequest(HttpMethod.POST, "http://www.shop.example/app/orderAction.do?action=managerConfirmOrder", params,
					new ConsumptionCodeCallback(this));
		}
		
		/**
		 * Sends only the stored orderId. ManagerCancelCallback handles the reply.
		 */
		private void cancelOrder() {
			showLoading(context.getString(R.string.app_wait));
			
			RequestParams params = new RequestParams();
			params.addBodyParameter("id", orderId);

			sendRequest(HttpMethod.POST, "http://www.shop.example/app/orderAction.do?action=mangerCancel", params,
					new ManagerCancelCallback(this));
			
		}
		
		/**
		 * Sends only the stored orderId. SeatConfirmCallback handles the reply.
		 */
		private void confirmSeat() {
			showLoading(context.getString(R.string.app_wait));
			
			RequestParams params = new RequestParams();
			params.addBodyParameter("id", orderId);

			sendRequest(HttpMethod.POST, "http://www.shop.example/app/orderAction.do?action=managerConfirmSeat", params,
					new SeatConfirmCallback(this));
		}
}
