package com.zq.xixili;

import com.common.lib.exception.HttpError;
import com.common.lib.http.ResponseResult;
import com.common.lib.http.callback.RequestCallback;

class BarsLoadCallback extends RequestCallback<String> {
    final barslist list;
    /**
     * pageIndex 0 marks the first load, the only one that shows the full loading view.
     */
    private final int pageIndex;
    private final boolean refreshing;

    BarsLoadCallback(barslist list, int pageIndex, boolean refreshing) {
        this.list = list;
        this.pageIndex = pageIndex;
        this.refreshing = refreshing;
    }

    @Override
    public void onSuccess(ResponseResult<String> response) {
        if (pageIndex == 0) {
            list.hideLoadingView();
        }
        // The refresh ends before showBars gets the raw response, so it ends even if parsing
        // yields nothing.
        list.pullRefreshList.onRefreshComplete();
        list.showBars(refreshing, response.result);
    }

    @Override
    public void onFailure(HttpError error, String msg) {
        if (pageIndex == 0) {
            list.hideLoadingView();
        }
        list.pullRefreshList.onRefreshComplete();
    }
}
