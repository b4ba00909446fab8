/*
 * Builds the personal-centre page; createView inflates the layout and injects the annotated views,
 * so it must run before initData uses them. initData decides from stored preferences whether the
 * management row and its status label show. It sets this page as click listener on every row and
 * fills avatar, nickname and tags from the session user. initView switches on a view's id to open
 * the matching activity or show a toast.
 */
package com.zq.xixili;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.activity.ImExManagerActivity;
import com.zq.xixili.activity.InformationActivity;
import com.zq.xixili.activity.MyExclusiveManagerActivity;
import com.zq.xixili.activity.MySettingActivity;
import com.zq.xixili.activity.RecommendActivity;
import com.zq.xixili.base.BaseView;
import com.zq.xixili.bean.UserBean;
import com.zq.xixili.util.Globals;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.CircleImageView;

public class PersonalCenterPage extends BaseView {
	@ViewInject(R.id.per_rl0)private RelativeLayout rlImExManager;
	@ViewInject(R.id.sh_title)private TextView tvTitle;
	
	@ViewInject(R.id.per_rl1)private RelativeLayout rlOrder;
	@ViewInject(R.id.per_rl2)private RelativeLayout rlCollect;
	@ViewInject(R.id.per_rl3)private RelativeLayout rlExclusive;
	@ViewInject(R.id.per_rl4)private RelativeLayout rlCart;
	@ViewInject(R.id.per_rl5)private RelativeLayout rlInformation;
	@ViewInject(R.id.per_rl6)private RelativeLayout rlRecommend;
	@ViewInject(R.id.iv_my_setting)private ImageView ivSetting;
	@ViewInject(R.id.civ_personal_photo)private CircleImageView civPhoto;
	@ViewInject(R.id.tv_personal_usernick)private TextView tvNick;
	@ViewInject(R.id.tv_personal_say)private TextView tvSay;
	private UserBean.User user;
	private BitmapUtils imageLoader;
	public PersonalCenterPage(Context context) {
		super(context);
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.personalcenterpage, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {
		// Only user type "2" shows the management row. Apply status 1 shows a review label, 2
		// hides the label, and 3 hides the row again. Any other status, including the default 0,
		// leaves the row visible with the label as laid out.
		if(!"".equals(SharedPrefs.getString(context, "s_usertype", "")) 
				&& "2".equals(SharedPrefs.getString(context, "s_usertype",""))){
			rlImExManager.setVisibility(View.VISIBLE);
			switch(SharedPrefs.getInt(context, "s_applyStatus", 0)){
			case 1://待审核
				tvTitle.setVisibility(View.VISIBLE);
				tvTitle.setText("审核中");
				break;
			case 2:
				tvTitle.setVisibility(View.GONE);
				break;
			case 3:
				rlImExManager.setVisibility(View.GONE);
				break;
			}
		}
		
		rlImExManager.setOnClickListener(this);
		rlOrder.setOnClickListener(this);
		rlCollect.setOnClickListener(this);
		rlExclusive.setOnClickListener(this);
		rlCart.setOnClickListener(this);
		rlInformation.setOnClickListener(this);
		rlRecommend.setOnClickListener(this);
		ivSetting.setOnClickListener(this);
		user = UserSession.getCurrentUser().data;
		imageLoader = new BitmapUtils(context);
		// A non-empty Globals.uploadedAvatarPath takes priority; otherwise the user's stored
		// avatar image is loaded.
		imageLoader.display(civPhoto, TextUtils.isEmpty(Globals.uploadedAvatarPath)?user.getAvatar_img():Globals.uploadedAvatarPath);
		tvNick.setText(user.getUsernick());
		// Tags are joined with a single space as the separator.
		tvSay.setText(user.getTagsStr(" "));
	}

	@Override
	protected void initView(View view) {
		// Each row id maps to one destination; the collection row only shows a toast, and unlisted
		// ids do nothing.
		switch (view.getId()) {
		case R.id.iv_my_setting :
			startActivity(MySettingActivity.class);
			break;
		case R.id.per_rl0://我的独家管理
			startActivity(ImExManagerActivity.class);
			break;
		case R.id.per_rl1://我的订单
			startActivity(Myorder.class);
			break;
		case R.id.per_rl2://我的收藏
			showToast("收藏入口");
			break;
		case R.id.per_rl3://我的独家
			startActivity(MyExclusiveManagerActivity.class);
			break;
		case R.id.per_rl4://购物车
			startActivity(Cart.class);
			break;
		case R.id.per_rl5:
			startActivity(InformationActivity.class);
			break;
		case R.id.per_rl6:
			startActivity(RecommendActivity.class);
			break;
		}
	}

}
