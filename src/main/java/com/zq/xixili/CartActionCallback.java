/*
 * On errorcode "1" the whole list is fetched again through loadCartList rather than edited in
 * place.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.mybasebean;
import com.zq.xixili.util.JsonUtils;

/**
 * Reply to deleting cart rows: on success the list is loaded again, else the reason is shown.
 */
class CartActionCallback extends RequestCallBack<String> {

    final Cart cart;

    CartActionCallback(Cart cart) {
        this.cart = cart;
    }

    @Override
    public void onFailure(HttpException e, String errorMsg) {
        // A network failure shows the generic delete-failed string, never the server's text.
        cart.showToast(cart.context.getString(R.string.shopcart_delete_fail));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        mybasebean result = JsonUtils.parseJson(responseInfo.result, mybasebean.class);
        if (result != null && "1".equals(result.errorcode)) {
            cart.loadCartList();
        } else {
            // The server's message is preferred; a null body or a null message falls back to the
            // delete-failed string.
            cart.showToast(result != null && result.message != null ? result.message
                    : cart.context.getString(R.string.shopcart_delete_fail));
        }
    }
}
