/*
 * Row click listener in the VIP adapter that calls addVip on the Barviplist activity with the
 * activity's userId and the userid of the clicked row.
 */
package com.zq.xixili;

import android.view.View;

import com.zq.xixili.bean.barviplistbean;

class BarviplistUserClickListener implements View.OnClickListener {
	final Barviplist.VipAdapter holder;
	private final barviplistbean.viplistinfo info;

	BarviplistUserClickListener(Barviplist.VipAdapter holder, barviplistbean.viplistinfo info) {
		this.holder = holder;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		holder.outer.addVip(holder.outer.userId, info.userid);
	}
}
