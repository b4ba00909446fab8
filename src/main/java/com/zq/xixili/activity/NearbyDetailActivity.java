/*
 * Shows one nearby person passed in by the starting intent: photo, nickname, a sex icon, the
 * formatted distance and the tags joined by spaces. The speak button opens SendMessageActivity for
 * that person.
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
import com.zq.xixili.bean.NearbyBean;
import com.zq.xixili.util.DistanceFormatter;
import com.zq.xixili.view.CircleImageView;

public class NearbyDetailActivity extends BaseActivity {
	
	@ViewInject(id = R.id.iv_nearby_detail_photo)
	private CircleImageView photoView;
	
	@ViewInject(id = R.id.tv_nearby_detail_sex)
	private ImageView sexIcon;
	
	@ViewInject(id = R.id.tv_nearby_detail_name)
	private TextView nameText;
	
	@ViewInject(id = R.id.tv_nearby_detail_say)
	private TextView sayText;
	
	@ViewInject(id = R.id.tv_nearby_detail_tag)
	private TextView tagText;
	
	@ViewInject(id = R.id.btn_nearby_detail_speak, click = "onClick")
	private Button speakButton;
	
	private BitmapUtils imageLoader;
	private NearbyBean.Nearby nearby;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_nearby_detail;
	}

	@Override
	protected void initViews() {
		setTitleAndLeftButton(getString(R.string.title_activity_nearby_detail), true);
		
		Intent intent = getIntent();
		imageLoader = new BitmapUtils(this);
		// Used without a null check, so the starting intent must carry a serializable "nearby"
		// extra.
		nearby = (NearbyBean.Nearby) intent.getSerializableExtra("nearby");
		
		imageLoader.display(photoView, nearby.avatar_img);
		nameText.setText(nearby.usernick);
		
		// Only "1" shows the boy icon; any other value, null included, shows the girl icon.
		if ("1".equals(nearby.sex)) sexIcon.setImageResource(R.drawable.icon_boy_normal);
		else sexIcon.setImageResource(R.drawable.icon_girl_normal);
		
		sayText.setText("相距" + DistanceFormatter.formatDistance(nearby.distance));
		tagText.setText(nearby.getTagStr(" "));
	}
	
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_nearby_detail_speak:
			startChat();
			break;
		}
	}
	
	private void startChat() {
		Intent intent = new Intent(context, SendMessageActivity.class);
		// The user id is sent as a string, and type is always "2".
		intent.putExtra("friendUserid", nearby.userid+"");
		intent.putExtra("type", "2");
		startActivity(intent);
	}
}
