/*
 * Receives the result of a bar list request made by barslist. On either outcome it ends the
 * pull-to-refresh animation, and on success it hands the raw response text and the refreshing flag
 * to showBars.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class BarsLoadCallback extends RequestCallBack<String> {
    final barslist list;
    private final int pageIndex;
    private final boolean refreshing;

    BarsLoadCallback(barslist list, int pageIndex, boolean refreshing) {
        this.list = list;
        this.pageIndex = pageIndex;
        this.refreshing = refreshing;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // Only a request made with page index 0 hides the full-screen loading view; later page
        // loads, such as index 1 from a pull, leave it as it is.
        if (pageIndex == 0) {
            list.hideLoadingView();
        }
        list.pullRefreshList.onRefreshComplete();
        list.showBars(refreshing, response.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        if (pageIndex == 0) {
            list.hideLoadingView();
        }
        list.pullRefreshList.onRefreshComplete();
    }
}
