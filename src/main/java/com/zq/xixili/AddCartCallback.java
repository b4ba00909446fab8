/*
 * Handles the server reply to an add-to-cart request made from the Winedetail screen. On failure
 * and on success it closes that screen's loading dialog and reports the outcome with a toast.
 */
package com.zq.xixili;

import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.addsuccess;
import com.zq.xixili.util.JsonUtils;

class AddCartCallback extends RequestCallBack<String> {
    final Winedetail detail;

    AddCartCallback(Winedetail detail) {
        this.detail = detail;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        detail.dismissLoadingDialog();
        detail.showToast(detail.context.getString(R.string.addcart_fail));
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // The quantity panel is hidden on every reply that reaches here, before the body is
        // parsed, so a rejected add also closes it.
        detail.quantityLayout.setVisibility(View.GONE);
        detail.dismissLoadingDialog();
        addsuccess addsuccess = JsonUtils.parseJson(response.result, addsuccess.class);
        if (addsuccess != null) {
            // Only an errorcode of "1" counts as success, and then the server's own message is
            // shown. A parse failure (null) or any other code shows the fixed addcart_fail string.
            if ("1".equals(addsuccess.errorcode)) {
                detail.showToast(addsuccess.message);
            } else {
                detail.showToast(detail.context.getString(R.string.addcart_fail));
            }
        } else {
            detail.showToast(detail.context.getString(R.string.addcart_fail));
        }
    }
}
