/*
 * Click handler for an accept button: it reads the friend request stored as the view's plain tag
 * and hands it to the adapter's acceptFriendRequest.
 */
package com.zq.xixili.adapter;

import android.view.View;

import com.zq.xixili.bean.InforBean;

class AcceptClickListener implements View.OnClickListener {

	AcceptClickListener(InformationAdapter informationAdapter) {
		adapter = informationAdapter;
	}

	@Override
	public void onClick(View view) {
		InforBean.InforUser inforUser = (InforBean.InforUser) view.getTag();
		adapter.acceptFriendRequest(inforUser);
	}

	final InformationAdapter adapter;
}
