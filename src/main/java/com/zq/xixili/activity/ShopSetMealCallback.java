/*
 * Loads the set-meal list for tab 0 of ShopManagementActivity. The raw reply is cached under
 * urlSetMeal, then a valid parse appends data to adapterTc and writes its size into headerTextTc.
 * A null bean, an errorcode other than "1" or null data shows tip 0 again through onFailure.
 */
package com.zq.xixili.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.TcListBean;
import com.zq.xixili.util.CacheUtils;
import com.zq.xixili.util.JsonUtils;

class ShopSetMealCallback extends RequestCallBack<String> {
	final ShopManagementActivity activity;

	ShopSetMealCallback(ShopManagementActivity activity) {
        super();
		this.activity = activity;
    }

	public void onSuccess(ResponseInfo<String> responseinfo) {

		// The list of tab 0 is shown before parsing; a rejected response puts the tip back.
		activity.hideTip(0);
        // Caching comes before parsing, so a reply rejected below is still stored.
        CacheUtils.saveCache(activity.activityContext, activity.urlSetMeal, responseinfo.result);
        TcListBean bean = JsonUtils.parseJson(responseinfo.result, TcListBean.class);
        
        if (bean==null || !"1".equals(bean.errorcode) || bean.data==null){
        	onFailure(null, "");
        } else{
        	activity.adapterTc.addItems(bean.data);
        	activity.adapterTc.notifyDataSetChanged();
        	// The count comes from this reply's data; 4 meals in it put 4 in the header.
        	activity.headerTextTc.setText("\u4ECA\u65E5\u53D1\u5E03\u5957\u9910\uFF1A" + bean.data.size() + "\u5957");
        }
    }

	public void onFailure(HttpException error, String msg) {
		activity.showTip(0, "");
	}

}
