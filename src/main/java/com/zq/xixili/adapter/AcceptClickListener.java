package com.zq.xixili.adapter;

import android.view.View;

import com.zq.xixili.bean.InforBean;

class AcceptClickListener implements View.OnClickListener {

	AcceptClickListener(InformationAdapter informationadapter) {
		adapter = informationadapter;
	}

	@Override
	public void onClick(View view) {
		InforBean.InforUser inforuser = (InforBean.InforUser) view.getTag();
		adapter.acceptFriendRequest(inforuser);
	}

	final InformationAdapter adapter;
}
