/*
 * Moves the banner forward on each message it receives. It shows the pager's next item, then has
 * the pager schedule the following step, so each message sets up the next one.
 */
package com.zq.xixili.view;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
	
	final BannerView pager;
	
	AutoScrollHandler(BannerView bv){
		pager = bv;
	}
	
	@Override
	public void handleMessage(Message msg) {
		pager.setCurrentItem(pager.nextItem);
		pager.scheduleNext();
	}
	
}
