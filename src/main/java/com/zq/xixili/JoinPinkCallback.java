/*
 * Handles the reply to a join-pinke request from inpinkedetail. After a successful join the user
 * is sent either to the order list or to the payment screen, depending on the activity's
 * payAmount. In both cases the current screen finishes.
 */
package com.zq.xixili;

import android.content.Intent;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.addsuccess;
import com.zq.xixili.util.JsonUtils;

class JoinPinkCallback extends RequestCallBack<String> {

    final inpinkedetail activity;

    JoinPinkCallback(inpinkedetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String errorMsg) {
        activity.dismissLoadingDialog();
        activity.showToast("参与失败");
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        System.out.println(responseInfo.result);
        activity.dismissLoadingDialog();
        addsuccess addbean = JsonUtils.parseJson(responseInfo.result,
                addsuccess.class);
        if (addbean != null) {
            if ("1".equals(addbean.errorcode)) {
                activity.showToast("参与成功");
                // An empty or "0" payAmount opens Myorder directly. Any other value, for example
                // "58", goes to PayDemoActivity as the price extra, with addbean.data as the
                // orderid extra.
                if ("".equals(activity.payAmount) || "0".equals(activity.payAmount)) {
                    Intent intent = new Intent(activity.context, Myorder.class);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("price", activity.payAmount);
                    intent.putExtra("orderid", addbean.data);
                    intent.setClass(activity.context,
                            PayDemoActivity.class);
                    activity.context.startActivity(intent);
                    activity.finish();
                }
            } else {
                // A refusal from the server shows the server's own message instead of the fixed
                // failure text.
                activity.showToast(addbean.message);
            }
        } else {
            activity.showToast("参与失败");
        }

    }
}
