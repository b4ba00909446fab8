/*
 * Runs after an order action started from MyOrderPage. The page's loading dialog is dismissed here
 * only on the failure paths, while the success path hands over to loadOrders.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.mybasebean;
import com.zq.xixili.util.JsonUtils;

/**
 * Handles an order action response. errorcode "1" reloads the list as a refresh and clears
 * orderId. Otherwise the second loader is hidden and a message is shown.
 */
class ConsumptionCodeCallback extends RequestCallBack<String>{

	final MyOrderPage owner; 
	
	ConsumptionCodeCallback(MyOrderPage owner){
		this.owner = owner;
	}
	
	@Override
	public void onFailure(HttpException exception, String msg) {
		owner.dismissLoadingDialog();
		owner.showToast("订单操作失败");
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		mybasebean basebean = JsonUtils.parseJson(response.result, mybasebean.class);
		if(basebean != null){
			if("1".equals(basebean.errorcode)){
				// The dialog is not dismissed on this path, and orderId is cleared only after the
				// reload has been started.
				owner.loadOrders(owner. orderUrl, true,1);
				owner.orderId = "";
			}else{
				owner.dismissLoadingDialog();
				// The server's message is shown as given, unlike the fixed text used for a network
				// or parse failure.
				owner.showToast(basebean.message);
			}
		}else{
			owner.dismissLoadingDialog();
			owner.showToast("订单操作失败");
		}
	}

}
