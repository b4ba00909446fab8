/*
 * Receives the result of a WantToPlayPage list request: both outcomes end the page's
 * pull-to-refresh, and on success the raw response text is saved under cacheKey only when
 * shouldSave is set, then passed to the page either way.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.util.CacheUtils;

/**
 * 保存缓存的请求回调
 */
class CacheSaveCallback extends RequestCallBack<String> {

    final WantToPlayPage owner;
    private final boolean shouldSave;
    private final String cacheKey;

    /**
     * 构造函数
     */
    CacheSaveCallback(WantToPlayPage fragment, boolean shouldSave, String key) {
        this.owner = fragment;
        this.shouldSave = shouldSave;
        this.cacheKey = key;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        owner.pullRefreshList.onRefreshComplete();
        if (shouldSave) {
            CacheUtils.saveCache(owner.context, cacheKey, response.result);
        }
        owner.onPlayListResult(shouldSave, response.result);
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Failures only end the refresh; the page gets no result.
        owner.pullRefreshList.onRefreshComplete();
    }
}
