/*
 * Shows a recommended package for confirmation and lets the user place an order for it. initView
 * reads smid and smtime from the launching Intent, seeds hour and minute from the clock and posts
 * both values through loadDetail, whose reply goes to RecommendOrderDetailCallback. Taps on the
 * count buttons, the time label, the consumption-type row, the chat and phone icons and the pay
 * button all land in onViewClicked. The fields status and typeStr are shared by the radio group
 * and the pay button, and submitOrder posts the count, time, manager and type only after every
 * check has passed.
 */
package com.zq.xixili;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.base.BaseSharedListAdapter;
import com.zq.xixili.bean.Pinkedetail_perbean;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.RongImManager;
import com.zq.xixili.view.SquareListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The activity registers itself as click listener for its views, so each tap reaches
 * onViewClicked, which switches on the view id.
 */
public class Recommend_package_toorder extends BaseActivity {//推荐包确认订单
	
	/**
	 * Set up in initView with icon_moren as both the loading and the failure image; VipAdapter
	 * keeps a separate loader of its own.
	 */
	BitmapUtils imageLoader;
	
	@ViewInject(R.id.rp_icon_iv)
	ImageView rpIcon;
	@ViewInject(R.id.rp_rpname_tx)
	TextView rpName;
	@ViewInject(R.id.rp_buynum)
	TextView rpBuy;
	@ViewInject(R.id.rp_mintomax)
	TextView rpGiven;
	@ViewInject(R.id.rp_rebate)
	TextView rpRebate;
	@ViewInject(R.id.rp_price)
	TextView rpPrice;
	@ViewInject(R.id.rp_perprice)
	TextView rpPerprice;
	@ViewInject(R.id.rp_barname)
	TextView rpBarname;
	@ViewInject(R.id.rp_baraddress)
	TextView rpBarAddr;
	@ViewInject(R.id.rp_date)
	TextView rpDate;
	@ViewInject(R.id.rp_time)
	TextView rpTime;
	@ViewInject(R.id.rp_type)
	private TextView rpType;
	@ViewInject(R.id.rp_type_sure)
	private TextView rpTypeSure;	
	@ViewInject(R.id.rp_time_sure)
	TextView rpTimeSure;
	@ViewInject(R.id.rp_lv)
	SquareListView rpLv;
	@ViewInject(R.id.note)
	TextView rpNote;
	@ViewInject(R.id.rp_talk_iv)
	private ImageView rpTalk;
	@ViewInject(R.id.rp_phone_iv)
	private ImageView rpPhone;	
	@ViewInject(R.id.pay_btn)
	Button payBtn;
	@ViewInject(R.id.rg)
	private RadioGroup radioGroup;
	@ViewInject(R.id.rb0)
	private RadioButton rb0;
	@ViewInject(R.id.rb1)
	private RadioButton rb1;
	@ViewInject(R.id.ff_ll)
	private LinearLayout statusLayout;
	@ViewInject(R.id.pop_reduce)
	private TextView popReduce;
	@ViewInject(R.id.pop_add)
	private TextView popAdd;
	@ViewInject(R.id.pop_num)
	EditText popNum;
	
	/**
	 * Lower bound for the count: the reduce button never takes the count below this value.
	 */
	private final int defaultNum=1;//购买个数的默认个数
	
	/**
	 * Parsed with Float.parseFloat every time the total is shown, so it must hold a number before
	 * the count or radio controls are used.
	 */
	String unitPrice = "";//单价
	
	/**
	 * Status 0 and 8 make the pay button validate and submit; 2 makes it close the status panel
	 * instead.
	 */
	private String status="0";//0为下单状态，2为修改消费状态中，8为预约（不一定会去）
	/**
	 * Sent as consumptionStatus: rb0 sets 1 and rb1 sets 0; it starts at 2, which the pay button
	 * rejects until a choice is made.
	 */
	String typeStr="2";//消费类型
	/**
	 * smid and the next field come from the launching Intent; smid goes to both the detail and the
	 * order request, smtime only to the detail request.
	 */
	private String smid="";
	String smtime ="";
	/**
	 * userid of the chosen manager, filled in just before submitOrder reads it.
	 */
	private String vipUserId="";
	
	/**
	 * No method of this class assigns it, and while it is null the pay, chat and call actions do
	 * nothing.
	 */
	VipAdapter vipAdapter;
	
	/**
	 * Looked up with vipAdapter's selected index, so it must hold the same items in the same order
	 * as the adapter.
	 */
	ArrayList<Pinkedetail_perbean.managerLists> vipList;
	
	/**
	 * Seeded from the clock in initView and overwritten on every picker change, so the time dialog
	 * reopens at the last picked time.
	 */
	int hour,minute;

	/**
	 * ViewUtils.inject must follow setContentView so the annotated ids can be found in the
	 * inflated layout.
	 */
	@Override
	protected void initData() {
		setContentView(R.layout.recommend_package_toorder);
		initTitleBar();
		ViewUtils.inject(this);
		titleView.setText("确认订单");
	}

	@Override
	protected void initView() {
		Intent intent = getIntent();
		smid = intent.getStringExtra("smid");
		smtime = intent.getStringExtra("smtime");
		final Calendar c = Calendar.getInstance();
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);
		imageLoader = new BitmapUtils(context);
		imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
		imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
		// Runs after smid and smtime are read, because it sends them.
		loadDetail();
		payBtn.setOnClickListener(this);
		popReduce.setOnClickListener(this);
		popAdd.setOnClickListener(this);
		rpType.setOnClickListener(this);
		rpTime.setOnClickListener(this);
		rpTalk.setOnClickListener(this);
		rpPhone.setOnClickListener(this);
		// rb0 is checked before the change listener is attached, so this first check does not run
		// the listener and typeStr stays 2.
		rb0.setChecked(true);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch(checkedId){
				case R.id.rb0:
					status="0";
					typeStr="1";
					// Total is unitPrice times the count, e.g. 58 per item and 3 items give 174.0
					// on the button.
					float price =  Float.parseFloat(unitPrice)*AppUtils.countOf(popNum.getText());
					payBtn.setText("马上支付(￥"+price+")");
					break;
				case R.id.rb1:
					status="8";
					typeStr="0";
					payBtn.setText("预约");
					break;
				}
				
			}
		});
		rpLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {//经理选择事件
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Marks the tapped row as chosen; notifyDataSetChanged redraws every row so the
				// previous mark disappears.
				vipAdapter.setSelectedIndex(position);
				vipAdapter.notifyDataSetChanged();		
			}
		});
	}
	/**
	 * Shows the loading view and posts smid and smtime; RecommendOrderDetailCallback receives the
	 * reply.
	 */
	private void loadDetail() {
		showLoadingView();
		RequestParams params = new RequestParams();
		params.addBodyParameter("smid",smid);
		params.addBodyParameter("smdate",smtime);
		sendRequest(HttpRequest.HttpMethod.POST, "http://www.server.example/app/togetherneedAction.do?action=expand",params, new RecommendOrderDetailCallback(this));
	}
	
	@Override
	protected void onViewClicked(View v) {
		// Reused by the count and status branches to rebuild the pay button label.
		float price=0;
		switch(v.getId()){
		case R.id.pop_reduce:
			// At the lower bound nothing changes and the label is not rebuilt; otherwise the count
			// drops by one but never below defaultNum, e.g. 3 becomes 2.
			if(!popNum.getText().toString().equals(defaultNum+"")){
				String num = Math.max(AppUtils.countOf(popNum.getText())-1, defaultNum)+"";
				popNum.setText(num);
				price =  Float.parseFloat(unitPrice)*Float.parseFloat(popNum.getText().toString().trim());
				payBtn.setText("马上支付(￥"+price+")");
			}
			break;
		case R.id.pop_add:
			// There is no upper bound: each tap adds one, e.g. 2 becomes 3, and the total is
			// recomputed from the new text.
			String num = (AppUtils.countOf(popNum.getText())+1)+"";
			popNum.setText(num);
			price =  Float.parseFloat(unitPrice)*Float.parseFloat(popNum.getText().toString().trim());
			payBtn.setText("马上支付(￥"+price+")");
			break;
		case R.id.pay_btn:
			// In order or reservation mode the checks run in turn: a time must be picked, a
			// consumption type chosen, a manager selected and that manager not full; only then is
			// submitOrder called.
			if("0".equals(status) || "8".equals(status)){
				// onTimeChanged overwrites this label, so while it still reads 到店时间 no time has
				// been picked.
				if("到店时间".equals(rpTimeSure.getText().toString().trim())){
					this.showToast("请选择到店时间");
				}
				else if("2".equals(typeStr)){
					this.showToast("请选择正确消费状态");
				}
				else{//排除“到店时间”和“尚未消费”以外的合理情况
				if(vipAdapter!=null){
					if(vipAdapter.getSelectedIndex()==-1){
						this.showToast("请选择专属经理");
					}
					else if(vipList.get(vipAdapter.getSelectedIndex()).isFull!=null&&"1".equals(vipList.get(vipAdapter.getSelectedIndex()).isFull)){
						this.showToast("当前此专属经理的卡座已满，请选择其他专属经理");
					}
					else{
						// Stored before submitOrder because submitOrder reads vipUserId.
						vipUserId=vipList.get(vipAdapter.getSelectedIndex()).userid;
						submitOrder();
					}	
				}}					
				}else if("2".equals(status)){
					 price =  Float.parseFloat(unitPrice)*AppUtils.countOf(popNum.getText());
					payBtn.setText("马上支付(￥"+price+")");
					statusLayout.setVisibility(View.GONE);
					status="0";
					if("1".equals(typeStr)){
						rpTypeSure.setText("一定会去");
						rpType.setText("修改消费状态");
					}else if("0".equals(typeStr)){
						rpTypeSure.setText("不一定会去");
						rpType.setText("修改消费状态");
					}
					else if("2".equals(typeStr)){
						rpTypeSure.setText("消费状态");
						rpType.setText("选择正确消费状态");
					}
				}
			
			break;
		case R.id.rp_time:   //选择消费时间
			// Builds a 24-hour time picker dialog that starts at the stored hour and minute.
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
            LayoutInflater inflater = LayoutInflater.from(this);
            final View timepickerview = inflater.inflate(R.layout.picktime, null);
            builder.setTitle("请选择消费时间"); //设置标题
            builder.setView(timepickerview); //设置视图 
            TimePicker tp = (TimePicker) timepickerview.findViewById(R.id.timePicker);
            tp.setIs24HourView(true);
            tp.setCurrentHour(hour);
            tp.setCurrentMinute(minute);
            tp.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
				
				@Override
				public void onTimeChanged(TimePicker picker, int hourOfDay, int pickedMinute) {
					// The label is hour, colon and minute, with minute 0 written as 00, e.g. 21
					// and 0 give 21:00 and 21 and 30 give 21:30; it changes live, before either
					// button is pressed.
					String temp=hourOfDay+":";
					hour = hourOfDay;
					if(pickedMinute<1){
						minute=0;
						temp+="00";
					}
					else{
						minute=pickedMinute;
						temp+=minute;
					}					
					rpTimeSure.setText(temp);
				}
			});
            // Both buttons only close the dialog, since the picker has already written the time.
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                	 
                	    @Override
			            public void onClick(DialogInterface dialog, int which) { 
					       
			            }
		           });
	            builder.setNegativeButton("取消",
		                new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int which) {
			            }
		            });
				builder.create().show();
		    break;
		// Opens the status panel and enters status 2 with typeStr preset to 1, so the next press
		// of the button closes the panel instead of paying.
		case R.id.rp_type:
			typeStr="1";
			status="2";
			payBtn.setText("确定");
			statusLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.rp_talk_iv:
			if(vipAdapter!=null){
				if(vipAdapter.getSelectedIndex()==-1){
					this.showToast("请选择专属经理");
				}
				else{
					// The chat starts only when the chosen manager has a non-empty imUserId;
					// otherwise the tap does nothing.
					if(vipList.get(vipAdapter.getSelectedIndex()).imUserId!=null&&!"".equals(vipList.get(vipAdapter.getSelectedIndex()).imUserId))
					RongImManager.startPrivateChat(context, vipList.get(vipAdapter.getSelectedIndex()).imUserId, vipList.get(vipAdapter.getSelectedIndex()).usernick, Uri.parse(vipList.get(vipAdapter.getSelectedIndex()).avatar_img));						
				}
			}
			break;
		case R.id.rp_phone_iv:
			if(vipAdapter!=null){
				if(vipAdapter.getSelectedIndex()==-1){
					this.showToast("请选择专属经理");
				}
				else{
				    Intent dialIntent = new Intent(Intent.ACTION_DIAL);  
			           // ACTION_DIAL opens the dialer with the number filled in and leaves placing
			           // the call to the user, so no call permission is needed.
			           dialIntent.setData(Uri.parse("tel:"+vipList.get(vipAdapter.getSelectedIndex()).mobile));  
			           context.startActivity(dialIntent);  
				}
			}
			break;
		}
	}
	
	/**
	 * reachtime joins the date label and the picked time with a space, and allnum is the count
	 * text as typed; OrderSubmitCallback receives the reply.
	 */
	private void submitOrder() {
		showLoadingDialog(context.getString(R.string.app_wait));
		RequestParams params = new RequestParams();
		params.addBodyParameter("smid",smid);
		params.addBodyParameter("reachtime",rpDate.getText().toString().trim()+" "+rpTimeSure.getText().toString().trim());
		params.addBodyParameter("checkuserid",vipUserId);
		params.addBodyParameter("consumptionStatus",typeStr);
		params.addBodyParameter("allnum",popNum.getText().toString().trim());
		sendRequest(HttpRequest.HttpMethod.POST, "http://www.server.example/app/smOrderAction.do?action=add",params, new OrderSubmitCallback(this));
	}
	
	/**
	 * Lists the managers and marks at most one of them as chosen, by position.
	 */
	class VipAdapter extends BaseSharedListAdapter<Pinkedetail_perbean.managerLists,SquareListView>{

		/**
		 * -1 means no manager is chosen; pay, chat and call all check for it.
		 */
		private int selectedIndex = -1;
		public VipAdapter(Context context, List<Pinkedetail_perbean.managerLists> items) {
			super(context, items);
			// This loader belongs to the adapter and hides the activity field of the same name.
			imageLoader = new BitmapUtils(context);
			imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
			imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
		}
		BitmapUtils imageLoader;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Pinkedetail_perbean.managerLists vip = items.get(position);
	        VipViewHolder viewHolder = null;
	        // Row views are inflated and cached in a holder only for new rows; recycled rows take
	        // their holder back from the tag.
	        if (convertView == null) {
	            viewHolder = new VipViewHolder();

	            convertView = View.inflate(context, R.layout.confirmvip, null);
	            viewHolder.name = (TextView) convertView.findViewById(R.id.vip_name_tx);
	            viewHolder.age = (TextView) convertView.findViewById(R.id.vip_age_tx);
	            viewHolder.selected = (ImageView) convertView.findViewById(R.id.selected_iv);
	            viewHolder.nonselect = (ImageView) convertView.findViewById(R.id.noselected_iv);
	            viewHolder.icon = (ImageView) convertView.findViewById(R.id.vip_iv);
	            convertView.setTag(viewHolder);
	        } else {
	            viewHolder = (VipViewHolder) convertView.getTag();
	        }
	        imageLoader.display(viewHolder.icon,vip.avatar_img);
	        // Shows usernick when it is set and not empty, otherwise username.
	        if(vip.usernick!=null&&!"".equals(vip.usernick))
	        viewHolder.name.setText(vip.usernick);
	        else
	        viewHolder.name.setText(vip.username);
	        viewHolder.age.setText("年龄："+vip.age);
	        // Both icons are set on every bind because rows are recycled, so a reused row must not
	        // keep an old mark.
	        if (selectedIndex== position) {
	            viewHolder.selected.setVisibility(View.VISIBLE);
	            viewHolder.nonselect.setVisibility(View.GONE);
	        } else {
	            viewHolder.selected.setVisibility(View.GONE);
	            viewHolder.nonselect.setVisibility(View.VISIBLE);
	        }
	        return convertView;
		}
		
	    public void setSelectedIndex(int selectedIndex) {
	        this.selectedIndex = selectedIndex;
	    }

	    public int getSelectedIndex() {
	        return selectedIndex;
	    }
	}
	
	/**
	 * Caches the row views so getView skips findViewById on recycled rows.
	 */
	class VipViewHolder{
		TextView name;
		TextView age;
		ImageView icon;
		ImageView selected;
		ImageView nonselect;
	}
}
