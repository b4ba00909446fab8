/*
 * Pull-to-refresh handler for barslist that advances page by one and reloads from listUrl in
 * non-refreshing mode with page index 1.
 */
package com.zq.xixili;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class BarsListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final barslist list;

    BarsListRefreshListener(barslist list) {
        this.list = list;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        list.page = list.page + 1;
        list.loadBars(list.listUrl, false, 1);
    }
}
