package com.zq.xixili.activity;

import com.zq.xixili.bean.ClientsBean;
import com.zq.xixili.util.CacheUtils;
import com.zq.xixili.util.JsonUtils;

import java.util.Collections;

class MyClientsCallback extends com.c.a.e.a.d_2<String> {
	final MyClientsActivity activity;

	MyClientsCallback(MyClientsActivity myclientsactivity) {
        super();
		activity = myclientsactivity;
    }

	public void a(com.c.a.e.e<String> responseinfo) {
		activity.dismissProgress();
		System.out.println(responseinfo.a);
        // The raw text is cached under clientsUrl before parsing, so it is stored even when the
        // checks below fail.
        CacheUtils.saveCache(activity.context, activity.clientsUrl, responseinfo.a);
        ClientsBean bean = JsonUtils.parseJson(responseinfo.a, ClientsBean.class);
        // A null bean, an errorcode other than "1" or null data all show the same tip as the
        // two-argument a.
        if(bean!=null && "1".equals(bean.errorcode) && bean.data!=null){
        	Collections.sort(bean.data, new ClientComparator(this));
        	activity.clientAdapter.setData(bean.data);
        	activity.clientAdapter.notifyDataSetChanged();
        }else {
        	a(null, "");
        }
    }

	public void a(com.c.a.d.c_2 error, String msg) {
		activity.showErrorTip(4, "");
	}

}
