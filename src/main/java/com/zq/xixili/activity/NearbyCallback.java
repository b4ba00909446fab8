package com.zq.xixili.activity;

import android.util.Log;

import com.zq.xixili.bean.NearbyBean;
import com.zq.xixili.util.JsonUtils;

class NearbyCallback extends com.c.a.e.a.d_2<String> {
	final NearbyActivity activity;

	NearbyCallback(NearbyActivity nearbyactivity) {
        super();
        activity = nearbyactivity;
    }

	public void a(com.c.a.e.e<String> responseinfo) {
		Log.i("NearbyActivity", responseinfo.a);
    	NearbyBean bean = JsonUtils.parseJson(responseinfo.a, NearbyBean.class);
    	if("1".equals(bean.getErrorcode())){
    		if(bean.data!=null){
    			// nearbyList is replaced, not appended to, so it matches the adapter data. Null
    			// data or an errorcode other than "1" changes neither and shows no message.
    			activity.nearbyList.clear();
    			activity.nearbyList.addAll(bean.data);
    			activity.adapter.setData(bean.data);
    			activity.adapter.notifyDataSetChanged();
    		}
    	}
	}

	public void a(com.c.a.d.c_2 error, String msg) {
		activity.showToast("获取失败！", 3000);
	}
}
