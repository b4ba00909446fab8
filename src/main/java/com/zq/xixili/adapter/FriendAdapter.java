/*
 * Friend list adapter that also serves as a SectionIndexer keyed by initial letters. Each row
 * shows the friend's avatar and name, plus a category header with the initial of the name. The
 * header appears only when that initial differs from the previous row's, which assumes the list is
 * already sorted by initial. The friend is stored under tag_friend_bean so FriendItemClickListener
 * can open its detail screen.
 */
package com.zq.xixili.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.frame.util.ViewHolder;
import com.lidroid.xutils.BitmapUtils;
import com.zq.xixili.R;
import com.zq.xixili.bean.FriendBean;
import com.zq.xixili.util.PinyinUtil;

import java.util.List;

public class FriendAdapter extends BaseAdapter implements SectionIndexer {
	Context context;

	public FriendAdapter(Context context, List<FriendBean.Friend> friends) {
		this.context = context;
		this.friends = friends;
		this.imageLoader = new BitmapUtils(this.context);
	}

	@Override
	public int getCount() {
		return this.friends.size();
	}

	@Override
	public Object getItem(int position) {
		return this.friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		FriendBean.Friend localFriend = this.friends.get(position);
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.item_friend, null);
		}
		TextView tvCategory = ViewHolder.get(convertView, R.id.tv_friend_category);// 目录类别
		ImageView ivPhoto = ViewHolder.get(convertView, R.id.civ_friend_photo);// 头像
		TextView tvName = ViewHolder.get(convertView, R.id.tv_friend_name);// 名字

		// 根据名字获取首字母作为目录catalog
		String sectionLetter = this.getSectionLetter(localFriend.friendName);
		// 第一项或首字母与上一项不同时显示目录
		if (position == 0) {
			// Row 0 always gets a header because there is no previous row to compare against.
			tvCategory.setVisibility(View.VISIBLE);
			tvCategory.setText(sectionLetter);
		} else {
			String lastCatalog = getSectionLetter(this.friends.get(position - 1).friendName);
			// If two adjacent friends both map to Z, the second row hides its header. Both
			// branches set visibility because a recycled view may still carry the old state.
			if (sectionLetter.equals(lastCatalog)) {
				tvCategory.setVisibility(View.GONE);
			} else {
				// 设置分类首字母的可见性
				tvCategory.setVisibility(View.VISIBLE);
				tvCategory.setText(sectionLetter);
			}
		}
		imageLoader.display(ivPhoto, localFriend.icon);
		tvName.setText(localFriend.friendName);
		convertView.setTag(R.id.tag_friend_bean, localFriend);
		convertView.setOnClickListener(new FriendItemClickListener(this));
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	// 上次查到的字母索引位置
	private int sectionPosition = 0;

	// 获取字母索引的位置
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < this.friends.size(); i++) {
			if (this.getSectionLetter(this.friends.get(i).friendName)
					.toUpperCase().charAt(0) == section) {
				// The section is compared as a char code, so 'B' is 66. If no friend matches, the
				// value stored by the last lookup is returned unchanged.
				sectionPosition = i + 1;
				break;
			}
		}
		return sectionPosition;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	public List<FriendBean.Friend> getFriends() {
		return friends;
	}

	public void setFriends(List<FriendBean.Friend> friends) {
		this.friends = friends;
	}

	private List<FriendBean.Friend> friends;

	public BitmapUtils imageLoader;

	// 根据用户名获取首字母，如果不存在则用#代替
	private String getSectionLetter(String name) {
		// Takes the first character of PinyinUtil's initials and uppercases it. Anything outside
		// A–Z, such as a digit, becomes #.
		String letter = PinyinUtil.getFirstLetters(name).substring(0, 1)
				.toUpperCase();
		if (!letter.matches("[A-Z]")) {
			letter = "#";
		}
		return letter;
	}
}
