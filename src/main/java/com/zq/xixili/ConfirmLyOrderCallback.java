/*
 * Ends an order action on myorderdetail. The loading dialog is always dismissed first. Errorcode
 * "1" shows a success toast, broadcasts and finishes the screen, while every other outcome only
 * shows the failure toast.
 */
package com.zq.xixili;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.mybasebean;
import com.zq.xixili.util.JsonUtils;

/**
 * Result handler for an order action started from the order detail screen; success broadcasts and
 * closes the screen.
 */
class ConfirmLyOrderCallback extends RequestCallBack<String> {

    /**
     * Screen that started the request; its dialog, toasts and finish are driven from here.
     */
    final myorderdetail activity;

    ConfirmLyOrderCallback(myorderdetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String errorMsg) {
        // A network failure shows the same text as a bad reply, so the user cannot tell the two
        // apart.
        activity.dismissLoadingDialog();
        activity.showToast("订单操作失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.dismissLoadingDialog();
        // Success needs errorcode "1"; any other code or an unparsable body shows the failure
        // toast and keeps the screen open.
        mybasebean basebean = JsonUtils.parseJson(responseInfo.result, mybasebean.class);
        if (basebean != null) {
            if ("1".equals(basebean.errorcode)) {
                activity.showToast("订单操作成功");
                Intent intent = new Intent();
                // Notifies any receiver registered for com.zq.pay.SENDBROADCAST before this screen
                // finishes.
                intent.setAction("com.zq.pay.SENDBROADCAST");
                activity.sendBroadcast(intent);
                activity.finish();
            } else {
                activity.showToast("订单操作失败");
            }
        } else {
            activity.showToast("订单操作失败");
        }
    }
}
