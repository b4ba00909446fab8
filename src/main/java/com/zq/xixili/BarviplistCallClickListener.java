/*
 * Click handler on a Barviplist vip row that opens the phone dialer with that row's mobile number,
 * using the outer screen's context.
 */
package com.zq.xixili;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zq.xixili.bean.barviplistbean;

class BarviplistCallClickListener implements View.OnClickListener {
	final Barviplist.VipAdapter holder;
	private final barviplistbean.viplistinfo info;

	BarviplistCallClickListener(Barviplist.VipAdapter holder, barviplistbean.viplistinfo info) {
		this.holder = holder;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_DIAL);
		// ACTION_DIAL only fills in the number; the user still places the call.
		intent.setData(Uri.parse("tel:" + info.mobile));
		holder.outer.context.startActivity(intent);
	}
}
