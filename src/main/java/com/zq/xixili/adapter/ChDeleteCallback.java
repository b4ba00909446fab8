package com.zq.xixili.adapter;

import com.c.a.d.c_2;
import com.c.a.e.e;
import com.c.a.e.a.d_2;
import com.common.ui.LoadingDialogUtil;
import com.zq.xixili.bean.ChDeleteBean;
import com.zq.xixili.util.JsonUtils;

/**
 * 下架酒水请求回调，成功后从列表中移除该项
 */
class ChDeleteCallback extends d_2<String> {

	private final int position;
	final ChListAdapter owner;

	ChDeleteCallback(ChListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void a(e<String> responseInfo) {
		LoadingDialogUtil.dismiss();
		System.out.println(responseInfo.a);
		ChDeleteBean deleteBean = JsonUtils.parseJson(responseInfo.a,
				ChDeleteBean.class);
		// Success needs errorcode "1" and non-null data. Anything else, including JSON that does
		// not parse, goes to the failure handler.
		if (deleteBean == null || !"1".equals(deleteBean.errorcode)
				|| deleteBean.data == null) {
			a(null, "");
		} else {
			owner.list.remove(position);
			owner.notifyDataSetChanged();
		}
	}

	@Override
	public void a(c_2 error, String msg) {
		LoadingDialogUtil.dismiss();
	}

	@Override
	public void d() {
		super.d();
		LoadingDialogUtil.show(owner.context, true, "正在删除，请稍候。。。");
	}

}
