/*
 * Completes a list request for TogetherListFragment. It always stops the pull-to-refresh animation
 * and the loader, then passes the raw body and the refresh flag to owner.showList.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.util.CacheUtils;

class TogetherListLoadCallback extends RequestCallBack<String> {
	final TogetherListFragment owner;
	private final boolean refresh;
	private final String url;

	TogetherListLoadCallback(TogetherListFragment owner, boolean refresh, String url) {
		this.owner = owner;
		this.refresh = refresh;
		this.url = url;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		owner.refreshList.onRefreshComplete();
		owner.hideLoading();
		if (refresh) {
			// Only a refresh of the "所有列表" list writes the raw body to the cache, keyed by the
			// request url; load-more pages are never cached.
			if ("所有列表".equals(owner.listType)) {
				CacheUtils.saveCache(owner.context, url,
						responseInfo.result);
			}
		}
		owner.showList(refresh, responseInfo.result);

	}

	/**
	 * On failure the current list stays shown and nothing is cached.
	 */
	@Override
	public void onFailure(HttpException error, String msg) {
		owner.refreshList.onRefreshComplete();
		owner.hideLoading();
	}

}
