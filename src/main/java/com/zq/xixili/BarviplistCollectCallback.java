package com.zq.xixili;

import com.zq.xixili.bean.addsuccess;
import com.zq.xixili.util.JsonUtils;

class BarviplistCollectCallback extends com.c.a.e.a.d_2<String> {
	final Barviplist outer;

	BarviplistCollectCallback(Barviplist outer) {
		this.outer = outer;
	}

	@Override
	public void a(com.c.a.e.e<String> responseInfo) {
		outer.dismissLoadingDialog();
		addsuccess addsuccess = JsonUtils.parseJson(responseInfo.a, addsuccess.class);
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
	public void a(com.c.a.d.c_2 error, String msg) {
		outer.dismissLoadingDialog();
		outer.showToast("收藏失败");
	}
}
