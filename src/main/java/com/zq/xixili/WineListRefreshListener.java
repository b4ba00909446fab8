/*
 * Pull handlers for Winelist's grid. Pulling down returns to page 1, clears every filter and
 * reloads in replace mode; pulling up advances the page and loads in append mode.
 */
package com.zq.xixili;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import lib.views.grid.header.HeaderGridView;

class WineListRefreshListener implements PullToRefreshBase.OnRefreshListener2<HeaderGridView> {
    final Winelist list;

    WineListRefreshListener(Winelist list) {
        this.list = list;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        list.page = 1;
        list.minPrice = "";
        list.maxPrice = "";
        list.brandId = "";
        list.categoryId = "";
        list.loadWines(true, 0);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
        // Filters are kept here, so the next page uses the same query as the current one.
        list.page = list.page + 1;
        list.loadWines(false, 0);
    }
}
