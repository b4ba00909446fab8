/*
 * Callback for search list requests. Both outcomes stop the pull-to-refresh indicator, and
 * loadMode 0 also hides the loading view. Only a success passes the body and the refresh flag to
 * handleResponse; a failure leaves the list data as it was.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class SearchLoadCallback extends RequestCallBack<String> {
	final search outer;
	private final int loadMode;
	private final boolean refresh;

	SearchLoadCallback(search outer, int loadMode, boolean refresh) {
		this.outer = outer;
		this.loadMode = loadMode;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		if (loadMode == 0) {
			outer.hideLoadingView();
		}
		outer.listRefresh.onRefreshComplete();
		outer.handleResponse(refresh, responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (loadMode == 0) {
			outer.hideLoadingView();
		}
		outer.listRefresh.onRefreshComplete();
	}
}
