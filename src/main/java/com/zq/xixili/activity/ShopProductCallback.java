/*
 * Loads the product list for tab 3 of ShopManagementActivity. The tip is hidden and the raw reply
 * is cached under urlItemProduct. Valid data goes to showKcList and its count into headerTextKc; a
 * null bean, an errorcode other than "1" or null data shows tip 3 again through onFailure.
 */
package com.zq.xixili.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.KcListBean;
import com.zq.xixili.util.CacheUtils;
import com.zq.xixili.util.JsonUtils;

class ShopProductCallback extends RequestCallBack<String> {
	final ShopManagementActivity activity;
	
	ShopProductCallback(ShopManagementActivity activity) {
        super();
        this.activity = activity;
    }

	public void onSuccess(ResponseInfo<String> responseinfo) {
		// The list of tab 3 is shown before parsing; a rejected response puts the tip back.
		activity.hideTip(3);
        System.out.println(responseinfo.result);
        // Caching comes before parsing, so even a rejected reply is stored.
        CacheUtils.saveCache(activity.activityContext, activity.urlItemProduct, responseinfo.result);
        
        KcListBean bean = JsonUtils.parseJson(responseinfo.result, KcListBean.class);
        
        if (bean==null || !"1".equals(bean.errorcode) || bean.data==null){
        	onFailure(null, "");
        } else{
        	activity.showKcList(true, bean.data);
        	// The count is bean.data.size(); 12 products in the reply put 12 in the header.
        	activity.headerTextKc.setText("\u5171\u4EA7\u54C1\uFF1A" + bean.data.size() + "\u4E2A");
        }
    }

	public void onFailure(HttpException error, String msg) {
		activity.showTip(3, "");
	}

}
