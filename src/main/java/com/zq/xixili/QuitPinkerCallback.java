/*
 * Reacts to the reply to an order action requested from myorderdetail. The loading dialog is
 * closed first on every path, then the body is parsed into mybasebean, and only errorcode "1"
 * counts as success.
 */
package com.zq.xixili;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.mybasebean;
import com.zq.xixili.util.JsonUtils;

/**
 * Second result handler for an order action on the order detail screen, with the same success and
 * failure handling.
 */
class QuitPinkerCallback extends RequestCallBack<String> {

    /**
     * The screen that started the request; this callback shows its toasts, sends the broadcast
     * through it and finishes it.
     */
    final myorderdetail activity;

    QuitPinkerCallback(myorderdetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String errorMsg) {
        activity.dismissLoadingDialog();
        activity.showToast("订单操作失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Dismissed before parsing, so the dialog closes even when the body is unusable.
        activity.dismissLoadingDialog();
        mybasebean basebean = JsonUtils.parseJson(responseInfo.result,
                mybasebean.class);
        // A null bean means the body did not parse; it and any code other than "1" give the
        // failure toast.
        if (basebean != null) {
            if ("1".equals(basebean.errorcode)) {
                activity.showToast("订单操作成功");
                Intent intent = new Intent();
                // Sends the com.zq.pay.SENDBROADCAST action so registered receivers see the
                // change, then the screen finishes.
                intent.setAction("com.zq.pay.SENDBROADCAST");
                activity.sendBroadcast(intent);
                // The screen is finished only after the broadcast has gone out, and only on
                // success; every failure path leaves it open.
                activity.finish();
            } else {
                activity.showToast("订单操作失败");
            }
        } else {
            activity.showToast("订单操作失败");
        }

    }
}
