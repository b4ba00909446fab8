/*
 * Handles the reply to the "一定会去" confirm request sent by MyOrderFragment.confirmOrder. Errorcode
 * "1" leads to a reload of the list. Any other code, a body that does not parse, or a network
 * failure ends the wait with the same fixed failure toast.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.mybasebean;
import com.zq.xixili.util.JsonUtils;

/**
 * 订单操作回调
 */
class OrderConfirmCallback extends RequestCallBack<String> {
    final MyOrderFragment outer;

    OrderConfirmCallback(MyOrderFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // A network failure only hides the loading view and shows the failure toast. The list is
        // not reloaded.
        outer.dismissLoadingDialog();
        outer.showToast("订单操作失败");
    }

    @Override
    public void onSuccess(final ResponseInfo<String> response) {
        mybasebean basebean = JsonUtils.parseJson(response.result, mybasebean.class);
        if (basebean != null) {
            if ("1".equals(basebean.errorcode)) {
                // On errorcode "1" the list reloads from page 1 with mode 1, which hides the
                // loading view and shows the success toast.
                outer.loadOrders(outer.listUrl, true, 1);
            } else {
                // Any error message from the server is not shown here, so every rejection reads
                // the same.
                outer.dismissLoadingDialog();
                outer.showToast("订单操作失败");
            }
        } else {
            // A null parse means the body was empty or did not match mybasebean.
            outer.dismissLoadingDialog();
            outer.showToast("订单操作失败");
        }
    }
}
