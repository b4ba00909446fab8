/*
 * Handles the reply to an order action started from MyOrderPage, parsing the body into mybasebean.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.mybasebean;
import com.zq.xixili.util.JsonUtils;

/**
 * Success (errorcode "1") triggers a refresh reload and clears orderId. Otherwise the second
 * loader is hidden and the server message or a fallback is shown.
 */
class SeatConfirmCallback extends RequestCallBack<String> {

	final MyOrderPage owner;
	
	SeatConfirmCallback(MyOrderPage owner) {
		this.owner = owner;
	}
	
	@Override
	public void onFailure(HttpException exception, String msg) {
		// A network failure shows a fixed toast, whereas a server refusal shows the server's
		// basebean.message.
		owner.dismissLoadingDialog();
		owner.showToast("订单操作失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		mybasebean basebean = JsonUtils.parseJson(response.result, mybasebean.class);
		if(basebean != null){
			if("1".equals(basebean.errorcode)){
				// The loading dialog is not dismissed on this path. The reload is issued with true
				// and 1, and orderId is cleared right after, while that request is still pending.
				owner.loadOrders(owner. orderUrl, true,1);
				owner.orderId = "";
			}else{
				owner.dismissLoadingDialog();
				owner.showToast(basebean.message);
			}
		}else{
			owner.dismissLoadingDialog();
			owner.showToast("订单操作失败");
		}
	}

}
