/*
 * Handles the order-submission response, dismissing the loading dialog on both paths. With
 * errorcode "1", it computes the total price and opens the payment activity with the returned
 * order id, then finishes the order screen. Any other result shows a failure toast.
 */
package com.zq.xixili;

import android.content.Intent;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.addsuccess;
import com.zq.xixili.util.JsonUtils;

class OrderSubmitCallback extends RequestCallBack<String>{
	final Recommend_package_toorder order;

	OrderSubmitCallback(Recommend_package_toorder order){
		this.order = order;
	}
	@Override
	public void onFailure(HttpException exception, String msg) {
		order.dismissLoadingDialog();
		order.showToast(order.context.getString(R.string.addrporder_fail));
	}

	@Override
	public void onSuccess(ResponseInfo<String> response) {
		order.dismissLoadingDialog();
		addsuccess addstr = JsonUtils.parseJson(response.result, addsuccess.class);
		if(addstr!=null && "1".equals(addstr.errorcode)){
			//获取用户的订单号，用户跳转到支付页面
			float price = Float.parseFloat(order.unitPrice)*Float.parseFloat(order.popNum.getText().toString().trim());
			Intent intent = new Intent();
			intent.putExtra("price", price+"");
			intent.putExtra("orderid", addstr.data);
			intent.setClass(order.context, PayDemoActivity.class);
			order.context.startActivity(intent);
			// Finishing after startActivity takes the order screen off the back stack, so Back
			// from payment does not return to it.
			order.finish();
		}else{
			order.showToast(order.context.getString(R.string.addrporder_fail));
		}
	}

}
