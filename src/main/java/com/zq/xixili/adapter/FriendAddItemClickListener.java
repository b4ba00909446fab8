/*
 * Opens FriendAddDetailActivity for the tapped row. It reads the FriendAdd bean from the
 * tag_friend_add_bean key and passes it as the friendadd extra, using the adapter's context to
 * start the screen.
 */
package com.zq.xixili.adapter;

import android.content.Intent;
import android.view.View;

import com.zq.xixili.R;
import com.zq.xixili.activity.FriendAddDetailActivity;
import com.zq.xixili.bean.FriendAddBean;

class FriendAddItemClickListener implements View.OnClickListener {
	final FriendAddAdapter adapter;

	FriendAddItemClickListener(FriendAddAdapter friendAddAdapter) {
		adapter = friendAddAdapter;
	}

	@Override
	public void onClick(View view) {
		FriendAddBean.FriendAdd friendAdd = (FriendAddBean.FriendAdd) view
				.getTag(R.id.tag_friend_add_bean);
		Intent intent = new Intent(adapter.context, FriendAddDetailActivity.class);
		intent.putExtra("friendadd", friendAdd);
		adapter.context.startActivity(intent);
	}
}
