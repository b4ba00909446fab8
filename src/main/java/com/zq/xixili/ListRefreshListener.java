/*
 * Pull-to-refresh handler for the order list that pages through state shared with the fragment:
 * pulling down resets pageNum and reloads with the refresh flag true, pulling up advances pageNum
 * and loads with it false.
 */
package com.zq.xixili;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新监听器
 */
class ListRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final MyOrderFragment outer;

    ListRefreshListener(MyOrderFragment outer) {
        this.outer = outer;
    }

    // 下拉：从第一页重新加载
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        outer.pageNum = 1;
        outer.loadOrders(outer.listUrl, true, 2);
    }

    // 上拉：加载下一页
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        outer.pageNum++;
        outer.loadOrders(outer.listUrl, false, 2);
    }
}
