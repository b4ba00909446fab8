/*
 * Loads the bar list for SelectBarActivity. It dismisses progress, caches the raw reply under
 * listUrl, and on a valid parse appends data.barlist to the adapter and hides the error tip. Every
 * other outcome shows tip 2.
 */
package com.zq.xixili.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.gettoplaylistbean;
import com.zq.xixili.util.CacheUtils;
import com.zq.xixili.util.JsonUtils;

class SelectBarCallback extends RequestCallBack<String> {
	final SelectBarActivity activity;

	SelectBarCallback(SelectBarActivity selectbaractivity) {
        super();
		activity = selectbaractivity;
    }

	public void onSuccess(ResponseInfo<String> responseinfo) {
		activity.dismissProgress();
		System.out.println(responseinfo.result);
        // Caching comes before parsing, so a reply rejected below is still stored.
        CacheUtils.saveCache(activity.context, activity.listUrl, responseinfo.result);
        gettoplaylistbean bean = JsonUtils.parseJson(responseinfo.result, gettoplaylistbean.class);
        // A null bean, an errorcode other than "1" or null data all show tip 2 via the
        // onFailure.
        if (bean==null || !"1".equals(bean.errorcode) || bean.data==null){
        	onFailure(null, "");
        } else{
        	// Only barlist is taken from data; any other content of data goes unused here.
        	activity.adapter.addItems(bean.data.barlist);
        	activity.adapter.notifyDataSetChanged();
        	activity.hideErrorTip();
        }
    }

	public void onFailure(HttpException error, String msg) {
		activity.showErrorTip(2, "");
	}

}
