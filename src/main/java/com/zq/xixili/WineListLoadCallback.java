/*
 * Applies a wine list response to Winelist. It first closes the loading view or the progress
 * dialog. On a parsed errorcode "1" it replaces or extends moreWines with the page, creates the
 * grid adapter on first use or else notifies it, and ends the refresh animation. Every success
 * reply ends by clearing the price, brand and category filters.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.Winelistbean;
import com.zq.xixili.util.JsonUtils;

class WineListLoadCallback extends RequestCallBack<String> {
    final Winelist list;
    private final boolean refreshing;

    WineListLoadCallback(Winelist list, boolean refreshing) {
        this.list = list;
        this.refreshing = refreshing;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // refreshMode 0 marks the first load, which used the full-screen loading view; later loads
        // close a progress dialog instead.
        if (list.refreshMode == 0) {
            list.hideLoadingView();
        } else {
            list.dismissProgressDialog();
        }
        list.gridView.onRefreshComplete();
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        if (list.refreshMode == 0) {
            list.hideLoadingView();
        } else {
            list.dismissProgressDialog();
        }
        Winelistbean bean = JsonUtils.parseJson(response.result, Winelistbean.class);
        if (bean != null && "1".equals(bean.errorcode)) {
            list.wines = bean.data;
            if (list.wines != null && list.wines.size() > 0) {
                if (list.refreshMode == 0) {
                    // After the first non-empty page, refreshMode moves from 0 to 1, so later
                    // replies take the dialog path.
                    list.refreshMode = list.refreshMode + 1;
                }
                // A refresh replaces the shown list with this page, and a load-more appends it;
                // for example, 20 shown plus 10 new gives 30.
                if (refreshing) {
                    list.moreWines.clear();
                    list.moreWines.addAll(list.wines);
                } else {
                    list.moreWines.addAll(list.wines);
                }
                if (list.adapter == null) {
                    list.adapter = list.new WineAdapter(list.context,list.moreWines);
                    list.gridView.getRefreshableView().setAdapter(list.adapter);
                } else {
                    list.adapter.notifyDataSetChanged();
                }
                list.gridView.onRefreshComplete();
            } else if (refreshing) {
                list.moreWines.clear();
                if (list.adapter == null) {
                    list.adapter = list.new WineAdapter(list.context,
                            list.moreWines);
                    list.gridView.getRefreshableView().setAdapter(list.adapter);
                } else {
                    list.adapter.notifyDataSetChanged();
                }
                list.gridView.onRefreshComplete();
            } else {
                list.gridView.onRefreshComplete();
            }
        } else {
            list.gridView.onRefreshComplete();
        }
        // Filters are cleared on every successful reply, even one with an error code, so the next
        // request has no filters unless they are set again.
        list.minPrice = "";
        list.maxPrice = "";
        list.brandId = "";
        list.categoryId = "";
    }
}
