package com.zq.xixili.adapter;

import android.view.View;

import com.zq.xixili.bean.InforBean;

class IgnoreClickListener implements View.OnClickListener {

	IgnoreClickListener(InformationAdapter informationadapter) {
		adapter = informationadapter;
	}

	@Override
	public void onClick(View view) {
		InforBean.InforUser inforuser = (InforBean.InforUser) view.getTag();
		adapter.ignoreFriendRequest(inforuser);
	}

	final InformationAdapter adapter;
}
