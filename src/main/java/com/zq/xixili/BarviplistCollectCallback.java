/*
 * Handles the server reply to a collect request sent from the Barviplist screen. The loading
 * dialog is closed first in every case, then a success toast is shown only when the parsed reply
 * has errorcode "1".
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.addsuccess;
import com.zq.xixili.util.JsonUtils;

class BarviplistCollectCallback extends RequestCallBack<String> {
	final Barviplist outer;

	BarviplistCollectCallback(Barviplist outer) {
		this.outer = outer;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		outer.dismissLoadingDialog();
		// A null parse result takes the same failure toast as any errorcode other than "1".
		addsuccess addsuccess = JsonUtils.parseJson(responseInfo.result, addsuccess.class);
		if (addsuccess != null) {
			String errorCode = addsuccess.errorcode;
			if ("1".equals(errorCode)) {
				outer.showToast("收藏成功");
			} else {
				outer.showToast("收藏失败");
			}
		} else {
			outer.showToast("收藏失败");
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		outer.dismissLoadingDialog();
		outer.showToast("收藏失败");
	}
}
