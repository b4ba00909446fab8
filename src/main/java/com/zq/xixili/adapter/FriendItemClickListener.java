/*
 * Opens FriendDetailActivity for a tapped friend row. It reads the Friend bean from the
 * tag_friend_bean key set by FriendAdapter and passes it as the friend extra through the adapter's
 * context.
 */
package com.zq.xixili.adapter;

import android.content.Intent;
import android.view.View;

import com.zq.xixili.R;
import com.zq.xixili.activity.FriendDetailActivity;
import com.zq.xixili.bean.FriendBean;

class FriendItemClickListener implements View.OnClickListener {
	final FriendAdapter adapter;

	FriendItemClickListener(FriendAdapter friendAdapter) {
		adapter = friendAdapter;
	}

	@Override
	public void onClick(View v) {
		FriendBean.Friend localFriend = (FriendBean.Friend) v
				.getTag(R.id.tag_friend_bean);
		Intent localIntent = new Intent(adapter.context,
				FriendDetailActivity.class);
		localIntent.putExtra("friend", localFriend);
		adapter.context.startActivity(localIntent);
	}
}
