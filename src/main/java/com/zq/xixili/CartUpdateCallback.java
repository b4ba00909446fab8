/*
 * Handles the server reply to a cart quantity change sent from the cart adapter. Either outcome
 * first closes the loading dialog. A success toast and the local quantity update happen only when
 * the parsed reply has errorcode "1". An unparseable reply, any other code or a network failure
 * all show the same update-failed toast.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.zq.xixili.bean.mybasebean;
import com.zq.xixili.util.JsonUtils;

class CartUpdateCallback extends RequestCallBack<String> {
    final Cart.CartAdapter owner;
    /**
     * Index into owner.cart.cartItems taken when the request was sent; it must still point at the
     * same item when the reply arrives.
     */
    private final int position;
    private final String quantity;

    CartUpdateCallback(Cart.CartAdapter owner, int position, String quantity) {
        super();
        this.owner = owner;
        this.position = position;
        this.quantity = quantity;
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        this.owner.cart.dismissLoadingDialog();
        this.owner.cart.showToast(this.owner.cart.context.getString(R.string.shopcart_update_fail));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        this.owner.cart.dismissLoadingDialog();
        mybasebean result = JsonUtils.parseJson(responseInfo.result, mybasebean.class);
        if (result != null) {
            if ("1".equals(result.errorcode)) {
                this.owner.cart.showToast(this.owner.cart.context.getString(R.string.shopcart_modify_success));
                this.owner.cart.cartItems.get(this.position).setRp_num(this.quantity);
            } else this.owner.cart.showToast(this.owner.cart.context.getString(R.string.shopcart_update_fail));
        } else this.owner.cart.showToast(this.owner.cart.context.getString(R.string.shopcart_update_fail));
    }
}
