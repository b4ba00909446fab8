/*
 * Fetches MyClientsActivity's client list. The raw reply is cached under clientsUrl before it is
 * parsed. Valid data is then sorted with ClientComparator, appended to clientAdapter and the error
 * tip hidden; any other reply or a transport failure shows tip 4.
 */
package com.zq.xixili.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.ClientsBean;
import com.zq.xixili.util.CacheUtils;
import com.zq.xixili.util.JsonUtils;

import java.util.Collections;

class MyClientsCallback extends RequestCallBack<String> {
	final MyClientsActivity activity;

	MyClientsCallback(MyClientsActivity myclientsactivity) {
        super();
		activity = myclientsactivity;
    }

	public void onSuccess(ResponseInfo<String> responseinfo) {
		// Progress is dismissed first so it closes on every success path, including a rejected
		// reply.
		activity.dismissProgress();
		System.out.println(responseinfo.result);
        // The raw text is cached even when it then fails to parse or carries an error code.
        CacheUtils.saveCache(activity.context, activity.clientsUrl, responseinfo.result);
        ClientsBean bean = JsonUtils.parseJson(responseinfo.result, ClientsBean.class);
        // A null bean, an errorcode other than "1" or null data all show the same tip as the
        // onFailure.
        if(bean!=null && "1".equals(bean.errorcode) && bean.data!=null){
        	// The list is sorted before addItems, so the adapter receives it already in order.
        	Collections.sort(bean.data, new ClientComparator(this));
        	activity.clientAdapter.addItems(bean.data);
        	activity.clientAdapter.notifyDataSetChanged();
        	activity.hideErrorTip();
        }else {
        	onFailure(null, "");
        }
    }

	public void onFailure(HttpException error, String msg) {
		activity.showErrorTip(4, "");
	}

}
