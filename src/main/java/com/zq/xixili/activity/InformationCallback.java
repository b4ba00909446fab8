package com.zq.xixili.activity;

import android.util.Log;

import com.zq.xixili.bean.InforBean;
import com.zq.xixili.util.JsonUtils;

/**
 * Fills InformationActivity's adapter from an InforBean parsed out of responseinfo.a.
 */
class InformationCallback extends com.c.a.e.a.d_2<String> {
	final InformationActivity activity;

	InformationCallback(InformationActivity informationactivity) {
        super();
        activity = informationactivity;
    }

	public void a(com.c.a.e.e<String> responseinfo) {
		Log.i("InformationActivity", responseinfo.a);
    	InforBean bean = JsonUtils.parseJson(responseinfo.a, InforBean.class);
    	// With errorcode "1" the adapter takes bean.data as it is; any other code keeps the old
    	// list and shows the server's message.
    	if("1".equals(bean.getErrorcode())){
    		activity.adapter.setData(bean.data);
    		activity.adapter.notifyDataSetChanged();
    	} else {
    		activity.showToast(bean.getMessage(), 3000);
    	}
	}

	public void a(com.c.a.d.c_2 error, String msg) {
		activity.showToast("失败！", 3000);
	}
}
