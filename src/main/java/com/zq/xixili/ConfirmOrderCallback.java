/*
 * Handles the reply to an order submission from the confirmorder screen. On success it asks the
 * activity manager to finish Cart, totals the checked cart lines, and opens the Alipay pay screen
 * with that total and the returned order id, then finishes confirmorder. A network failure, a
 * parse failure or a non-"1" errorcode only closes the loading dialog and shows
 * confirm_addorder_fail.
 */
package com.zq.xixili;

import android.content.Intent;

import com.alipay.sdk.pay.demo.PayDemoActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.addsuccess;
import com.zq.xixili.util.AppActivityManager;
import com.zq.xixili.util.JsonUtils;

class ConfirmOrderCallback extends RequestCallBack<String> {
    final confirmorder activity;

    ConfirmOrderCallback(confirmorder activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        activity.dismissLoadingDialog();
        activity.showToast(activity.context.getString(R.string.confirm_addorder_fail));
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        activity.dismissLoadingDialog();
        addsuccess addsuccess = JsonUtils.parseJson(response.result, addsuccess.class);
        if (addsuccess != null) {
            if ("1".equals(addsuccess.errorcode)) {
                AppActivityManager.getInstance().finishActivity(Cart.class);
                float money = 0;
                // Adds price times quantity for each line that is not a section title and has its
                // checkbox set. For example, lines of 12.5 x 2 and 30 x 1 give 55.0. Both fields
                // are parsed as floats, so a non-numeric value throws NumberFormatException here.
                for (int i = 0; i < activity.cartItems.size(); i++) {
                    if (!activity.cartItems.get(i).isIs_title()) {
                        if (activity.cartItems.get(i).isItem_cb()) {
                            float price = Float.parseFloat(activity.cartItems
                                            .get(i).getRp_price());
                            money = money
                                    + price
                                    * Float.parseFloat(activity.cartItems
                                            .get(i).getRp_num());
                        }
                    }
                }
                Intent intent = new Intent();
                // The total is passed as text by string concatenation, so 55.0 becomes "55.0".
                intent.putExtra("price", money + "");
                intent.putExtra("orderid", addsuccess.data);
                intent.setClass(activity.context, PayDemoActivity.class);//跳转
                activity.context.startActivity(intent);
                activity.finish();
            } else {
                activity.showToast(activity.context.getString(R.string.confirm_addorder_fail));
            }
        } else {
            activity.showToast(activity.context.getString(R.string.confirm_addorder_fail));
        }
    }
}
