package com.zq.xixili.activity;

import com.zq.xixili.bean.gettoplaylistbean;
import com.zq.xixili.util.CacheUtils;
import com.zq.xixili.util.JsonUtils;

class SelectBarCallback extends com.c.a.e.a.d_2<String> {
	final SelectBarActivity activity;

	SelectBarCallback(SelectBarActivity selectbaractivity) {
        super();
		activity = selectbaractivity;
    }

	public void a(com.c.a.e.e<String> responseinfo) {
		activity.dismissProgress();
		System.out.println(responseinfo.a);
        // The raw text is cached under listUrl before validation, so even a rejected response
        // replaces the cache.
        CacheUtils.saveCache(activity.context, activity.listUrl, responseinfo.a);
        gettoplaylistbean bean = JsonUtils.parseJson(responseinfo.a, gettoplaylistbean.class);
        // A null bean, an errorcode other than "1" or null data all show tip 2 via the
        // two-argument a.
        if (bean==null || !"1".equals(bean.errorcode) || bean.data==null){
        	a(null, "");
        } else{
        	activity.adapter.setData(bean.data.barlist);
        	activity.adapter.notifyDataSetChanged();
        }
    }

	public void a(com.c.a.d.c_2 error, String msg) {
		activity.showErrorTip(2, "");
	}

}
