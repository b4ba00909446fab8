/*
 * Callback for one Barviplist list request, built with that request's type and refresh flag. Both
 * outcomes end the pull-to-refresh animation. Success passes the body to onListResponse. On
 * failure, a load-more request undoes the page increment made by BarviplistRefreshListener.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class BarviplistLoadCallback extends RequestCallBack<String> {
	final Barviplist outer;
	private final int requestType;
	private final boolean refresh;

	BarviplistLoadCallback(Barviplist outer, int requestType, boolean refresh) {
		this.outer = outer;
		this.requestType = requestType;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		// Only type 0 shows the full loading view, so only it hides it; pulls send type 1.
		if (requestType == 0) {
			outer.hideLoadingView();
		}
		outer.pullRefreshList.onRefreshComplete();
		outer.onListResponse(refresh, responseInfo.result);
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		if (requestType == 0) {
			outer.hideLoadingView();
		}
		outer.pullRefreshList.onRefreshComplete();
		// the pull asked for the next page; the next pull asks for it again
		if (!refresh) {
			outer.page--;
		}
	}
}
