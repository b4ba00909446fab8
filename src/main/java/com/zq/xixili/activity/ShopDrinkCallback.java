package com.zq.xixili.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.ChListBean;
import com.zq.xixili.util.CacheUtils;
import com.zq.xixili.util.JsonUtils;

class ShopDrinkCallback extends RequestCallBack<String> {

	final ShopManagementActivity activity;
	
	ShopDrinkCallback(ShopManagementActivity activity) {
        super();
		this.activity = activity;
    }

	public void onSuccess(ResponseInfo<String> responseinfo) {
		// The list of tab 2 is shown before parsing; a rejected response puts the tip back.
		activity.hideTip(2);
        System.out.println(responseinfo.result);
        // The raw text is cached under urlProduct before validation.
        CacheUtils.saveCache(activity.activityContext, activity.urlProduct, responseinfo.result);
        
        ChListBean bean = JsonUtils.parseJson(responseinfo.result, ChListBean.class);
        
        // A null bean, an errorcode other than "1" or null data all show tip 2 via the
        // onFailure.
        if (bean==null || !"1".equals(bean.errorcode) || bean.data==null){
        	onFailure(null, "");
        } else{
        	activity.adapterCh.addItems(bean.data);
        	activity.adapterCh.notifyDataSetChanged();
        	activity.headerTextCh.setText("\u4ECA\u65E5\u53D1\u5E03\u9152\u6C34\uFF1A" + bean.data.size() + "\u4EF6");
        }
    }

	public void onFailure(HttpException error, String msg) {
		activity.showTip(2, "");
	}

}
