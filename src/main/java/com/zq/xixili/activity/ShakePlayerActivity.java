/*
 * Shows the profile of a user found by shaking, taken from the Serializable "shuser" extra: an
 * avatar loaded by BitmapUtils, the nickname, a sex icon and the formatted distance. The speak
 * button opens SendMessageActivity for this user with type "1", and the profile area opens
 * ShakePlayerTagActivity.
 */
package com.zq.xixili.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.frame.inject.annotation.ViewInject;
import com.lidroid.xutils.BitmapUtils;
import com.zq.xixili.R;
import com.zq.xixili.bean.ShakeUserInfo;
import com.zq.xixili.util.DistanceFormatter;
import com.zq.xixili.view.CircleImageView;

public class ShakePlayerActivity extends BaseActivity
{
	@ViewInject(id =R.id.btn_shake_speak,click="onClick")private Button speakButton;
	@ViewInject(id =R.id.ll_shake_player1,click="onClick")private LinearLayout playerLayout;
	@ViewInject(id =R.id.iv_player_detail_photo)private CircleImageView photoView;
	@ViewInject(id =R.id.tv_player_detail_name)private TextView nameTextView ;
	@ViewInject(id =R.id.tv_player_detail_sex)private ImageView sexImageView ;
	@ViewInject(id =R.id.tv_player_detail_say)private TextView saySignTextView ;
	@ViewInject(id =R.id.tv_player_detail_tag)private TextView tagTextView;
	private BitmapUtils imageLoader; 
	private ShakeUserInfo.ShUser shakeUser;
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_shake_palyer;
	}

	@Override
	protected void initViews()
	{
		setTitleAndLeftButton(getString(R.string.shake_player_title), true);
		setTitleBarColor(getResources().getColor(R.color.found_shake_title_bg));
		Intent intent=getIntent();
		imageLoader = new BitmapUtils(this);
		// The extra must be present, since its fields are read directly below.
		shakeUser=(ShakeUserInfo.ShUser)intent.getSerializableExtra("shuser");
		imageLoader.display(photoView, shakeUser.avatar_img);
		nameTextView.setText(shakeUser.usernick);
		// Only the string "1" picks the male icon; any other value, null included, shows the
		// female one.
		if("1".equals(shakeUser.sex)){
			sexImageView.setImageResource(R.drawable.shake_player_man);
		}else{
			sexImageView.setImageResource(R.drawable.shake_player_woman);
		}
		// distance is turned into a string by concatenation before DistanceFormatter formats it.
		saySignTextView.setText("相距"+DistanceFormatter.formatDistance(shakeUser.distance+""));
	}

	public void onClick(View v)
	{
		switch(v.getId()){
		case R.id.btn_shake_speak:
			startChat();
			break;
		case R.id.ll_shake_player1:
			openActivity(ShakePlayerTagActivity.class);
			break;
		default:
			break;
		}
	}
	
	private void startChat(){
		Intent intent = new Intent(context, SendMessageActivity.class);
		// userid is sent as a string, matching SendMessageActivity's getStringExtra.
		intent.putExtra("friendUserid", shakeUser.userid+"");
		intent.putExtra("type", "1");//1为摇一摇
		startActivity(intent);
	}

}
