/*
 * Pull-to-refresh listener for a WineFragment's grid that starts a new LoadMoreTask on the
 * fragment for both pull-down and pull-up. Either gesture appends one item after the task's delay.
 */
package com.zq.xixili;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import lib.views.grid.header.HeaderGridView;

class WineRefreshListener implements PullToRefreshBase.OnRefreshListener2<HeaderGridView> {
    final WineFragment fragment;

    WineRefreshListener(WineFragment wineFragment) {
        fragment = wineFragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        fragment.new LoadMoreTask().execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        fragment.new LoadMoreTask().execute();
    }
}
