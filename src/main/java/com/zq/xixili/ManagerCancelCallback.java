/*
 * Handles the server reply to an order operation started from MyOrderPage and chooses between
 * reloading the list and reporting an error.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.mybasebean;
import com.zq.xixili.util.JsonUtils;

/**
 * On errorcode "1" this reloads the orders as a refresh and clears orderId. A null parse or other
 * code hides the second loader and toasts.
 */
class ManagerCancelCallback extends RequestCallBack<String>{

	final MyOrderPage owner;
	
	ManagerCancelCallback(MyOrderPage owner){
		this.owner = owner;
	}
	
	@Override
	public void onFailure(HttpException exception, String msg) {
		// A network failure leaves orderId set, so the failed order stays selected.
		owner.dismissLoadingDialog();
		owner.showToast("订单操作失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		mybasebean basebean = JsonUtils.parseJson(response.result, mybasebean.class);
		if(basebean != null){
			if("1".equals(basebean.errorcode)){
				// The reload reuses the page's current orderUrl with refresh true and mode 1. This
				// branch does not dismiss the loading dialog itself.
				owner.loadOrders(owner. orderUrl, true,1);
				// orderId is cleared only after a successful operation.
				owner.orderId = "";
			}else{
				owner.dismissLoadingDialog();
				// The server's own message is shown unchanged, unlike the fixed text used for
				// network and parse failures.
				owner.showToast(basebean.message);
			}
		}else{
			owner.dismissLoadingDialog();
			owner.showToast("订单操作失败");
		}
	}
}
