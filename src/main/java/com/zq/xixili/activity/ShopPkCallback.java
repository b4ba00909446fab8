package com.zq.xixili.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.PkListBean;
import com.zq.xixili.util.CacheUtils;
import com.zq.xixili.util.JsonUtils;

class ShopPkCallback extends RequestCallBack<String> {
	final ShopManagementActivity activity;
	
	ShopPkCallback(ShopManagementActivity activity) {
        super();
        this.activity = activity;
    }


	public void onSuccess(ResponseInfo<String> responseinfo) {
		
		// The list of tab 1 is shown before parsing; a rejected response puts the tip back.
		activity.hideTip(1);
        System.out.println(responseinfo.result);
        // The raw text is cached under urlPinker before validation.
        CacheUtils.saveCache(activity.activityContext, activity.urlPinker, responseinfo.result);
        
        PkListBean bean = JsonUtils.parseJson(responseinfo.result, PkListBean.class);
        
        // A null bean, an errorcode other than "1" or null data all show tip 1 via the
        // onFailure.
        if (bean==null || !"1".equals(bean.errorcode) || bean.data==null){
        	onFailure(null, "");
        } else{
        	activity.adapterPk.addItems(bean.data);
        	activity.adapterPk.notifyDataSetChanged();
        	activity.headerTextPk.setText("\u4ECA\u65E5\u53D1\u5E03\u62FC\u5BA2\u5957\u9910\uFF1A" + bean.data.size() + "\u5957");
        }
    }

	public void onFailure(HttpException error, String msg) {
		activity.showTip(1, "");
	}

}
