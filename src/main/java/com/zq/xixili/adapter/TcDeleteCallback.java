/*
 * Handles the reply to the set-meal off-shelf POST sent by TcListAdapter.requestOffshelf. A
 * progress dialog opens in onStart and is dismissed on every outcome. Only a parsed reply with
 * errorcode "1" and non-null data removes the row at the stored position from the owner's items.
 */
package com.zq.xixili.adapter;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.frame.dialog.ProgressDialogUtils;
import com.zq.xixili.bean.TcDeleteBean;
import com.zq.xixili.util.JsonUtils;

/**
 * 下架套餐请求回调，成功后从列表中移除该项
 */
class TcDeleteCallback extends RequestCallBack<String> {

	/**
	 * The row index captured when the dialog was confirmed; it is used against owner.items when
	 * the reply arrives.
	 */
	private final int position;
	final TcListAdapter owner;

	TcDeleteCallback(TcListAdapter owner,int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ProgressDialogUtils.dismiss();
		System.out.println(responseInfo.result);
		TcDeleteBean deleteBean = JsonUtils.parseJson(responseInfo.result,
				TcDeleteBean.class);
		// A null parse, any other errorcode or missing data goes to onFailure, which only closes
		// the dialog.
		if (deleteBean == null || !"1".equals(deleteBean.errorcode)
				|| deleteBean.data == null) {
			onFailure(null, "");
		} else {
			owner.items.remove(position);
			owner.notifyDataSetChanged();
		}
	}
	@Override
	public void onFailure(HttpException error, String msg) {
		ProgressDialogUtils.dismiss();
	}
	@Override
	public void onStart() {
		super.onStart();
		ProgressDialogUtils.show(owner.context, true, "正在删除，请稍候。。。");
	}

}
