package com.zq.xixili;

import com.common.lib.exception.HttpError;
import com.common.lib.http.ResponseResult;
import com.common.lib.http.callback.RequestCallback;
import com.zq.xixili.bean.addsuccess;
import com.zq.xixili.util.JsonUtils;

class WineListAddCartCallback extends RequestCallback<String> {
    final Winelist list;

    WineListAddCartCallback(Winelist winelist) {
        list = winelist;
    }

    /**
     * Only the loading dialog is closed; the list keeps its state.
     */
    @Override
    public void onFailure(HttpError error, String msg) {
        list.dismissLoadingDialog();
        list.showToast(list.context.getString(R.string.addcart_fail));
    }

    @Override
    public void onSuccess(ResponseResult<String> response) {
        list.dismissLoadingDialog();
        addsuccess addsuccess = JsonUtils.parseJson(response.result, addsuccess.class);
        if (addsuccess != null) {
            // errorcode "1" shows the server message; a rejection or unparsable body shows the
            // fixed failure text.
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
