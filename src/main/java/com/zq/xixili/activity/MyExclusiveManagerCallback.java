package com.zq.xixili.activity;

import com.zq.xixili.bean.VipStoreBean;
import com.zq.xixili.util.JsonUtils;

class MyExclusiveManagerCallback extends com.c.a.e.a.d_2<String> {

	final MyExclusiveManagerActivity activity;

	MyExclusiveManagerCallback(MyExclusiveManagerActivity exclusivemanager) {
        super();
		activity = exclusivemanager;
    }

	public void a(com.c.a.e.e<String> responseinfo) {
		activity.dismissProgress();
		System.out.println(responseinfo.a);
		VipStoreBean bean = JsonUtils.parseJson(responseinfo.a, VipStoreBean.class);
        // A null bean, an errorcode other than "1" or null data all fall through to tip 3 via the
        // two-argument a.
        if (bean==null || !"1".equals(bean.errorcode) || bean.data==null){
        	a(null, "");
        } else{
        	// A valid but empty list gets its own tip (1, "0001") and does not update the adapter.
        	if(bean.data.size()==0){
        		activity.showErrorTip(1, "0001");
        	}else{
        		activity.exclusiveAdapter.setData(bean.data);
        		activity.exclusiveAdapter.notifyDataSetChanged();
        	}
        }
    }

	public void a(com.c.a.d.c_2 error, String msg) {
		activity.showErrorTip(3, "");
	}
}
