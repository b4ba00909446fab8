/*
 * Shows a search result's photo, name, sex icon and one text field, all taken from the FriendAdd
 * passed in the "friendadd" extra, and opens a chat with that person. initViews must read the
 * extra before anything else uses friendAdd. startChat hands the person's id to
 * SendMessageActivity.
 */
package com.zq.xixili.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.frame.inject.annotation.ViewInject;
import com.lidroid.xutils.BitmapUtils;
import com.zq.xixili.R;
import com.zq.xixili.bean.FriendAddBean;
import com.zq.xixili.view.CircleImageView;

/**
 * 
 * @ClassName: FriendAddDetailActivity
 * 好友信息详情
 */
public class FriendAddDetailActivity extends BaseActivity {
	@Override
	protected int getLayoutId() {
		return R.layout.activity_friend_add_detail;
	}
	@ViewInject(id = R.id.iv_fadd_detail_photo)
	private CircleImageView photoView;
	@ViewInject(id = R.id.tv_fadd_detail_name)
	private TextView nameView;
	@ViewInject(id = R.id.tv_fadd_detail_sex)
	private ImageView sexView;
	@ViewInject(id = R.id.tv_fadd_detail_say)
	private TextView sayView;
	@ViewInject(id = R.id.tv_fadd_detail_tag)
	private TextView tagView;
	@ViewInject(id = R.id.btn_fadd_detail_speak, click = "onClick")
	private Button speakButton;
	private BitmapUtils imageLoader;
	private FriendAddBean.FriendAdd friendAdd;
	@Override
	protected void initViews() {
		setTitleAndLeftButton(getString(R.string.title_activity_nearby_detail), true);
		Intent intent = getIntent();
		imageLoader = new BitmapUtils(this);
		// If the extra is missing this is null and the next line throws, so callers must always
		// put a FriendAdd under "friendadd".
		friendAdd = (FriendAddBean.FriendAdd) intent.getSerializableExtra("friendadd");
		imageLoader.display(photoView, friendAdd.mark);
		nameView.setText(friendAdd.name);
		// Only the exact string "1" picks the boy icon; any other value, null included, shows the
		// girl icon.
		if("1".equals(friendAdd.sex)){//男
			sexView.setImageResource(R.drawable.icon_boy_normal);
		}else{//女
			sexView.setImageResource(R.drawable.icon_girl_normal);
		}
		sayView.setText(friendAdd.birthday);
	}
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_fadd_detail_speak:
			startChat();
			break;

		default:
			break;
		}
	}

	/**
	 * Both extras are strings: the id through string concatenation, and type "4".
	 */
	private void startChat(){
		Intent intent = new Intent(context, SendMessageActivity.class);
		intent.putExtra("friendUserid",friendAdd.id+"");
		intent.putExtra("type",4+"");
        startActivity(intent);
	}
	
}
