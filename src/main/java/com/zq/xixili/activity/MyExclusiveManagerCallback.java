package com.zq.xixili.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.VipStoreBean;
import com.zq.xixili.constants.FormKeys;
import com.zq.xixili.util.JsonUtils;

class MyExclusiveManagerCallback extends RequestCallBack<String> {

	final MyExclusiveManagerActivity activity;

	MyExclusiveManagerCallback(MyExclusiveManagerActivity myexclusivemanageractivity) {
        super();
		activity = myexclusivemanageractivity;
    }

	public void onSuccess(ResponseInfo<String> responseinfo) {
		activity.dismissProgress();
		System.out.println(responseinfo.result);
		VipStoreBean bean = JsonUtils.parseJson(responseinfo.result, VipStoreBean.class);
        // A null bean, an errorcode other than "1" or null data all fall through to tip 3 via the
        // onFailure.
        if (bean==null || !"1".equals(bean.errorcode) || bean.data==null){
        	onFailure(null, "");
        } else{
        	// A valid but empty list gets its own tip (NO_MANAGER_CODE) and does not update the adapter.
        	if(bean.data.size()==0){
        		activity.showErrorTip(1, FormKeys.NO_MANAGER_CODE);
        	}else{
        		activity.exclusiveAdapter.addItems(bean.data);
        		activity.exclusiveAdapter.notifyDataSetChanged();
        	}
        }
    }

	public void onFailure(HttpException error, String msg) {
		activity.showErrorTip(3, "");
	}
}
