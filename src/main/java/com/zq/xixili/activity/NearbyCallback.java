/*
 * Loads nearby users for NearbyActivity. With errorcode "1" and non-null data, nearbyList is
 * cleared and refilled with the new items, and the same items are appended to the adapter. Other
 * error codes and null data change nothing, and a transport failure shows a toast.
 */
package com.zq.xixili.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.NearbyBean;
import com.zq.xixili.util.JsonUtils;

class NearbyCallback extends RequestCallBack<String> {
	final NearbyActivity activity;

	NearbyCallback(NearbyActivity nearbyactivity) {
        super();
        activity = nearbyactivity;
    }

	public void onSuccess(ResponseInfo<String> responseinfo) {
		Log.i("NearbyActivity", responseinfo.result);
    	NearbyBean bean = JsonUtils.parseJson(responseinfo.result, NearbyBean.class);
    	if("1".equals(bean.getErrorcode())){
    		if(bean.data!=null){
    			activity.nearbyList.clear();
    			activity.nearbyList.addAll(bean.data);
    			activity.adapter.addItems(bean.data);
    			activity.adapter.notifyDataSetChanged();
    		}
    	}
	}

	public void onFailure(HttpException error, String msg) {
		activity.showToast("获取失败！", 3000);
	}
}
