/*
 * Receiver that PlayTogetherPage registers when its filter screen opens. Any matching broadcast
 * makes it unregister itself, so each button press yields at most one delivery.
 */
package com.zq.xixili;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PackageSelectReceiver extends BroadcastReceiver{
	final PlayTogetherPage owner;

	PackageSelectReceiver(PlayTogetherPage owner){
		this.owner = owner;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		owner.context.unregisterReceiver(owner.packageReceiver);
	}

}
