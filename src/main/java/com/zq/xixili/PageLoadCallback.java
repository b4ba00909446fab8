/*
 * Receives a BarDetailFragment page request. In both outcomes it hides the loading view only for
 * loadMode 0 and ends the pull-to-refresh state. On success it passes the body and the replace
 * flag to fillBarDetail.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

class PageLoadCallback extends RequestCallBack<String> {

	private final int loadMode;
	private final boolean replace;
	
	final BarDetailFragment owner;
	
	PageLoadCallback(BarDetailFragment owner, int loadMode, boolean replace) {
		this.owner = owner;
		this.loadMode = loadMode;
		this.replace = replace;
	}

    @Override
    public void onSuccess(ResponseInfo<String> e) {
    	if (loadMode == 0) {
    		owner.hideLoading();
    	}
    	owner.pullRefreshList.onRefreshComplete();
        owner.fillBarDetail(replace, e.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    	if (loadMode == 0) {
    		owner.hideLoading();
    	}
    	// On failure the list keeps its current rows.
    	owner.pullRefreshList.onRefreshComplete();
    }

}
