/*
 * Reports the result of an add-to-cart request made from Winelist. The loading dialog is closed on
 * every reply, and a toast shows either the server's message or a fixed failure string.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.addsuccess;
import com.zq.xixili.util.JsonUtils;

class WineListAddCartCallback extends RequestCallBack<String> {
    final Winelist list;

    WineListAddCartCallback(Winelist winelist) {
        list = winelist;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        list.dismissLoadingDialog();
        list.showToast(list.context.getString(R.string.addcart_fail));
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        list.dismissLoadingDialog();
        addsuccess addsuccess = JsonUtils.parseJson(response.result, addsuccess.class);
        if (addsuccess != null) {
            // Only errorcode "1" is a success. A parse failure (null) or any other code shows
            // addcart_fail, and no view is hidden on this screen.
            if ("1".equals(addsuccess.errorcode)) {
                list.showToast(addsuccess.message);
            } else {
                list.showToast(list.context.getString(R.string.addcart_fail));
            }
        } else {
            list.showToast(list.context.getString(R.string.addcart_fail));
        }
    }
}
