/*
 * Ends a WantToPlayFragment load. Both outcomes hide the loading view only when loadMode is 0 and
 * end the refresh state; on success the body and the replace flag go to showBars.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

class WantToPlayLoadCallback extends RequestCallBack<String> {

	private final int loadMode;
	private final boolean replace;
	
	final WantToPlayFragment owner;
	
	WantToPlayLoadCallback(WantToPlayFragment owner, int loadMode, boolean replace) {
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
		owner.showBars(replace, e.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    	// A failed load leaves the list rows as they were.
    	if (loadMode == 0) {
    		owner.hideLoading();
    	}
    	owner.pullRefreshList.onRefreshComplete();
    }

}
