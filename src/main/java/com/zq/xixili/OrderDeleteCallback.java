/*
 * HTTP callback for an order-delete request: a parsed body with errorcode "1" triggers a reload of
 * the order list with the refresh flag true and 1 as the last argument, without closing the
 * loading dialog here. Every other outcome, a network failure included, closes the dialog and
 * shows a delete-failed toast.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.mybasebean;
import com.zq.xixili.util.JsonUtils;

/**
 * 订单删除回调
 */
class OrderDeleteCallback extends RequestCallBack<String> {
    final MyOrderFragment outer;

    OrderDeleteCallback(MyOrderFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        outer.dismissLoadingDialog();
        outer.showToast("订单删除失败");
    }

    @Override
    public void onSuccess(final ResponseInfo<String> response) {
        mybasebean basebean = JsonUtils.parseJson(response.result, mybasebean.class);
        // A null parse result is handled exactly like a non-"1" errorcode.
        if (basebean != null) {
            if ("1".equals(basebean.errorcode)) {
                outer.loadOrders(outer.listUrl, true, 1);
            } else {
                outer.dismissLoadingDialog();
                outer.showToast("订单删除失败");
            }
        } else {
            outer.dismissLoadingDialog();
            outer.showToast("订单删除失败");
        }
    }
}
