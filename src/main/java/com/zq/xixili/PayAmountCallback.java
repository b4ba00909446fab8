/*
 * Writes the join amount from the reply into the activity's payAmount field, its price label and,
 * for a zero amount, the pay button.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.addsuccess;
import com.zq.xixili.util.JsonUtils;

/**
 * Fetches the amount to pay for joining and shows it; a network failure is ignored without any
 * message.
 */
class PayAmountCallback extends RequestCallBack<String> {

    final inpinkedetail activity;

    PayAmountCallback(inpinkedetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String errorMsg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        addsuccess addsbean = JsonUtils.parseJson(responseInfo.result,
                addsuccess.class);
        // A null parse or any code other than "1" also leaves all three untouched.
        if (addsbean != null && "1".equals(addsbean.errorcode)) {
            // payAmount is read later by JoinPinkCallback, where "" or "0" means joining is free.
            activity.payAmount = addsbean.data;
            // The label shows the raw data string with a currency sign, e.g. "25" becomes "￥25".
            activity.realPayView.setText("￥" + addsbean.data);
            // Only the exact string "0" relabels the pay button as a free join.
            if ("0".equals(activity.payAmount)) {
                activity.payButton.setText("免费参与");
            }
        }

    }
}
