/*
 * Handles the reply to an order-delete request from myorderdetail. The loading dialog is dismissed
 * first on both paths, and only errorcode "1" in a parsed body is treated as a successful delete.
 */
package com.zq.xixili;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.mybasebean;
import com.zq.xixili.util.JsonUtils;

class DeleteOrderCallback extends RequestCallBack<String> {

    final myorderdetail activity;

    DeleteOrderCallback(myorderdetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String errorMsg) {
        activity.dismissLoadingDialog();
        activity.showToast("订单删除失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.dismissLoadingDialog();
        mybasebean basebean = JsonUtils.parseJson(responseInfo.result, mybasebean.class);
        if (basebean != null) {
            // A successful delete sends the com.zq.pay.SENDBROADCAST broadcast and then finishes
            // the screen. A null parse result, any other code or a network failure each show only
            // the failure toast, and the screen stays open.
            if ("1".equals(basebean.errorcode)) {
                activity.showToast("订单删除成功");
                Intent intent = new Intent();
                intent.setAction("com.zq.pay.SENDBROADCAST");
                activity.sendBroadcast(intent);
                activity.finish();
            } else {
                activity.showToast("订单删除失败");
            }
        } else {
            activity.showToast("订单删除失败");
        }
    }
}
