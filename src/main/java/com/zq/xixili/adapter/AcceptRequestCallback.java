package com.zq.xixili.adapter;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.activity.InformationActivity;
import com.zq.xixili.bean.DataStringBean;
import com.zq.xixili.bean.InforBean;
import com.zq.xixili.util.JsonUtils;

class AcceptRequestCallback extends RequestCallBack<String> {

	AcceptRequestCallback(InformationAdapter informationadapter,
			InforBean.InforUser inforuser) {
		adapter = informationadapter;
		info = inforuser;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseinfo) {
		Log.i("InformationAdapter", responseinfo.result);
		DataStringBean datastring = JsonUtils.parseJson(
				responseinfo.result, DataStringBean.class);
		if (datastring == null) {
			onFailure(null, responseinfo.result);
			return;
		}
		if ("1".equals(datastring.getErrorcode())) {
			InformationActivity infoactivity = (InformationActivity) adapter.context;
			infoactivity.showToast("接受成功！", 2000);
			infoactivity.infoAdapter.items.remove(info);
			infoactivity.infoAdapter.notifyDataSetChanged();
		} else {
			((InformationActivity) adapter.context).showToast(
					datastring.getMessage(), 3000);
		}
	}

	@Override
	public void onFailure(HttpException httpexception, String msg) {
		((InformationActivity) adapter.context).showToast("接受失败！", 3000);
	}

	final InformationAdapter adapter;
	private final InforBean.InforUser info;
}
