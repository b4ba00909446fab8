package com.zq.xixili.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.xixili.R;
import com.zq.xixili.bean.NearbyBean;
import com.zq.xixili.util.DistanceFormatter;
import com.zq.xixili.view.CircleImageView;

public class NearbyDetailActivity extends BaseActivity {
	
	@com.f.a.c.c_2(a = R.id.iv_nearby_detail_photo)
	private CircleImageView photoView;
	
	@com.f.a.c.c_2(a = R.id.tv_nearby_detail_sex)
	private ImageView sexIcon;
	
	@com.f.a.c.c_2(a = R.id.tv_nearby_detail_name)
	private TextView nameText;
	
	@com.f.a.c.c_2(a = R.id.tv_nearby_detail_say)
	private TextView sayText;
	
	@com.f.a.c.c_2(a = R.id.tv_nearby_detail_tag)
	private TextView tagText;
	
	@com.f.a.c.c_2(a = R.id.btn_nearby_detail_speak, b = "onClick")
	private Button speakButton;
	
	private com.c.a.a_2 imageLoader;
	private NearbyBean.Nearby nearby;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_nearby_detail;
	}

	@Override
	protected void initViews() {
		setTitleAndLeftButton(getString(R.string.title_activity_nearby_detail), true);
		
		Intent intent = getIntent();
		imageLoader = new com.c.a.a_2(this);
		nearby = (NearbyBean.Nearby) intent.getSerializableExtra("nearby");
		
		imageLoader.a(photoView, nearby.avatar_img);
		nameText.setText(nearby.usernick);
		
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
		intent.putExtra("friendUserid", nearby.userid+"");
		intent.putExtra("type", "2");
		startActivity(intent);
	}
}
