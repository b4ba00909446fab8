/*
 * Click handler for an ignore button: it takes the friend request set as the view's plain tag and
 * passes it to the adapter's ignoreFriendRequest.
 */
package com.zq.xixili.adapter;

import android.view.View;

import com.zq.xixili.bean.InforBean;

class IgnoreClickListener implements View.OnClickListener {

	IgnoreClickListener(InformationAdapter informationAdapter) {
		adapter = informationAdapter;
	}

	@Override
	public void onClick(View view) {
		InforBean.InforUser inforUser = (InforBean.InforUser) view.getTag();
		adapter.ignoreFriendRequest(inforUser);
	}

	final InformationAdapter adapter;
}
