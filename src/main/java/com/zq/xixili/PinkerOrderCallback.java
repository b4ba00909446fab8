/*
 * Handles the reply to creating a pinker order from pinkerdetail_person, dismissing the loading
 * dialog first in every case. When the parsed reply has errorcode "1", its data field is the order
 * id and goes, with the screen's payAmount, to PayDemoActivity. A null parse, any other code or an
 * HTTP failure shows the add-order failure string instead.
 */
package com.zq.xixili;

import android.content.Intent;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.addsuccess;
import com.zq.xixili.util.JsonUtils;

class PinkerOrderCallback extends RequestCallBack<String> {
	final pinkerdetail_person outer;

	PinkerOrderCallback(pinkerdetail_person outer) {
		this.outer = outer;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		outer.dismissLoadingDialog();
		addsuccess addsuccess = JsonUtils.parseJson(responseInfo.result, addsuccess.class);

		if (addsuccess != null && "1".equals(addsuccess.errorcode)) {
			Intent intent = new Intent();
			intent.putExtra("price", outer.payAmount);
			intent.putExtra("orderid", addsuccess.data);
			intent.setClass(outer.context, PayDemoActivity.class);
			outer.context.startActivity(intent);

			// Finishing after startActivity takes the detail screen off the back stack, so backing
			// out of payment does not return to it.
			outer.finish();

		} else {
			outer.showToast(outer.context.getString(R.string.addpinkeorder_fail));
		}

	}

	@Override
	public void onFailure(HttpException error, String msg) {
		outer.dismissLoadingDialog();
		outer.showToast(outer.context.getString(R.string.addpinkeorder_fail));

	}
}
