/*
 * Adapter for the new-friends list, built on the nearby_list_item row layout. Each row shows the
 * candidate's avatar (from mark), the name, the birthday in the distance slot and a sex icon. It
 * stores the bean under tag_friend_add_bean so FriendAddItemClickListener can open the detail
 * screen.
 */
package com.zq.xixili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.xixili.base.BaseListAdapter;
import com.frame.util.ViewHolder;
import com.lidroid.xutils.BitmapUtils;
import com.zq.xixili.R;
import com.zq.xixili.bean.FriendAddBean;
import com.zq.xixili.view.CircleImageView;

import java.util.List;

// 新的朋友适配器
public class FriendAddAdapter extends BaseListAdapter<FriendAddBean.FriendAdd> {

	public FriendAddAdapter(Context context, List<FriendAddBean.FriendAdd> bs) {
		super(context, bs);
		imageLoader = new BitmapUtils(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.nearby_list_item, null);
		}
		CircleImageView imgPeople = ViewHolder.get(convertView,
				R.id.civ_nearby_item_photo);
		TextView tvName = ViewHolder.get(convertView, R.id.tv_nearby_name);
		TextView tvDistance = ViewHolder.get(convertView, R.id.tv_nearby_distance);
		ImageView ivSex = ViewHolder.get(convertView, R.id.iv_nearby_sex);

		FriendAddBean.FriendAdd friendAdd = getItem(position);
		imageLoader.display(imgPeople, friendAdd.mark);
		tvName.setText(friendAdd.name);
		tvDistance.setText(friendAdd.birthday);
		// Only the string "1" picks the boy icon. Any other value, null included, shows the girl
		// icon.
		ivSex.setImageResource(("1".equals(friendAdd.sex)) ? R.drawable.icon_boy_normal
				: R.drawable.icon_girl_normal);
		convertView.setTag(R.id.tag_friend_add_bean, friendAdd);
		// Each bind installs a new listener. The clicked row is found through its tag, not through
		// its position.
		convertView.setOnClickListener(new FriendAddItemClickListener(this));
		return convertView;
	}

	private BitmapUtils imageLoader;
}
