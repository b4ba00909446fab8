/*
 * On any broadcast, resets the owning order fragment to page 1 and reloads its order list from
 * listUrl, dropping the current paging position.
 */
package com.zq.xixili;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StateReceiver extends BroadcastReceiver {
    final MyOrderFragment owner;

    StateReceiver(MyOrderFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.owner.pageNum = 1;
        this.owner.loadOrders(this.owner.listUrl, true, 1);
    }
}
