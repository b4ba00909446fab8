package com.zq.xixili.activity;

import com.zq.xixili.bean.ChListBean;
import com.zq.xixili.util.CacheUtils;
import com.zq.xixili.util.JsonUtils;

class ShopDrinkCallback extends com.c.a.e.a.d_2<String> {

	final ShopManagementActivity activity;
	
	ShopDrinkCallback(ShopManagementActivity activity) {
        super();
		this.activity = activity;
    }

	public void a(com.c.a.e.e<String> responseinfo) {
		// Title buttons for tab 2 are updated before parsing, so they change even when the
		// response is rejected.
		activity.updateTitleButtons(2);
        System.out.println(responseinfo.a);
        // The raw text is cached under urlProduct before validation.
        CacheUtils.saveCache(activity.activityContext, activity.urlProduct, responseinfo.a);
        
        ChListBean bean = JsonUtils.parseJson(responseinfo.a, ChListBean.class);
        
        // A null bean, an errorcode other than "1" or null data all show tip 2 via the
        // two-argument a.
        if (bean==null || !"1".equals(bean.errorcode) || bean.data==null){
        	a(null, "");
        } else{
        	activity.adapterCh.setData(bean.data);
        	activity.adapterCh.notifyDataSetChanged();
        	activity.headerTextCh.setText("\u4ECA\u65E5\u53D1\u5E03\u9152\u6C34\uFF1A" + bean.data.size() + "\u4EF6");
        }
    }

	public void a(com.c.a.d.c_2 error, String msg) {
		activity.showTip(2, "");
	}

}
