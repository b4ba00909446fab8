/*
 * Handles the single broadcast sent after an address is picked. It shows the chosen city, restarts
 * the list at page one, then unregisters itself so the next city tap registers it again.
 */
package com.zq.xixili;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class AddressReceiver extends BroadcastReceiver
{
	final WantToPlayPage owner;

	AddressReceiver(WantToPlayPage wantToPlayPage)
	{
		owner = wantToPlayPage;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Bundle bundle = intent.getExtras();
		String address_name = bundle.getString("address_name");
		owner.cityText.setText(address_name);
		owner.pageIndex=1;
		owner.requestPlayList(owner.listUrl, true);
		owner.context.unregisterReceiver(owner.addressReceiver);
	}
}
