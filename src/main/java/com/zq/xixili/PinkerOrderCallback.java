package com.zq.xixili;

import android.content.Intent;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.zq.xixili.bean.addsuccess;
import com.zq.xixili.util.JsonUtils;

class PinkerOrderCallback extends com.c.a.e.a.d_2<String> {
	final pinkerdetail_person outer;

	PinkerOrderCallback(pinkerdetail_person outer) {
		this.outer = outer;
	}

	@Override
	public void a(com.c.a.e.e<String> responseInfo) {
		outer.dismissLoadingDialog();
		addsuccess addsuccess = JsonUtils.parseJson(responseInfo.a, addsuccess.class);

		if (addsuccess != null && "1".equals(addsuccess.errorcode)) {
			Intent intent = new Intent();
			intent.putExtra("price", outer.payAmount);
			intent.putExtra("orderid", addsuccess.data);
			intent.setClass(outer.context, PayDemoActivity.class);
			outer.context.startActivity(intent);

			outer.finish();

		} else {
			outer.showToast(outer.context.getString(R.string.addpinkeorder_fail));
		}

	}

	@Override
	public void a(com.c.a.d.c_2 error, String msg) {
		outer.dismissLoadingDialog();
		outer.showToast(outer.context.getString(R.string.addpinkeorder_fail));

	}
}
