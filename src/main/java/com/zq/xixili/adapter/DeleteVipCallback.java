/*
 * Tracks the delete-manager POST started by VipStoreAdapter.deleteVip. A progress dialog is shown
 * on start and dismissed on every outcome. A reply with errorcode "1" and non-null data removes
 * the row at the position captured when the request was made, then refreshes the list. Any other
 * reply goes to onFailure, which only dismisses the dialog.
 */
package com.zq.xixili.adapter;

import com.frame.dialog.ProgressDialogUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.VipStoreDeleteBean;
import com.zq.xixili.util.JsonUtils;

class DeleteVipCallback extends RequestCallBack<String> {
	final VipStoreAdapter adapter;
	private final int position;

	DeleteVipCallback(VipStoreAdapter vipStoreAdapter, int rowPosition) {
		adapter = vipStoreAdapter;
		position = rowPosition;
	}

	@Override
	public void onSuccess(ResponseInfo<String> responseInfo) {
		ProgressDialogUtils.dismiss();
		System.out.println(responseInfo.result);
		VipStoreDeleteBean vipStore = JsonUtils.parseJson(
				responseInfo.result, VipStoreDeleteBean.class);
		if (vipStore != null && "1".equals(vipStore.errorcode)
				&& vipStore.data != null) {
			// Removal is by index, so the list must still hold the same row at that index when the
			// reply arrives.
			adapter.items.remove(position);
			adapter.notifyDataSetChanged();
		} else {
			onFailure(null, "");
		}
	}

	@Override
	public void onFailure(HttpException httpException, String msg) {
		System.out.println(1);
		ProgressDialogUtils.dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();
		ProgressDialogUtils.show(adapter.context, true, "正在删除，请稍候。。。");
	}
}
