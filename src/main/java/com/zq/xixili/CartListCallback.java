/*
 * Turns the cart reply into the flat row list behind Cart's list view and installs a new adapter
 * for it. Each success replaces cartItems wholesale, so rows from an earlier load never carry
 * over. On failure the old list and adapter stay.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.Cart_personbean;
import com.zq.xixili.bean.Cartbean;
import com.zq.xixili.util.JsonUtils;

import java.util.ArrayList;

/**
 * Fills the cart list: one header row per bar, then that bar's items, the last one marked as the
 * group's bottom row (it shows the total and the checkout button). Rows start unchecked.
 */
class CartListCallback extends RequestCallBack<String> {

    final Cart cart;

    CartListCallback(Cart cart) {
        this.cart = cart;
    }

    @Override
    public void onFailure(HttpException e, String errorMsg) {
        cart.hideLoadingView();
        cart.showToast(cart.context.getString(R.string.confirm_get_fail));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // Hidden first, so the loading view goes away on success, on a bad body and on a failure
        // code alike.
        cart.hideLoadingView();
        Cartbean baseBean = JsonUtils.parseJson(responseInfo.result, Cartbean.class);
        if (baseBean == null || !"1".equals(baseBean.errorcode)) {
            cart.showToast(cart.context.getString(R.string.confirm_get_fail));
            return;
        }
        // A fresh list is made even when data is null, which leaves an empty list under a new
        // adapter.
        cart.cartItems = new ArrayList<Cart_personbean>();
        ArrayList<Cartbean.cartlist> carts = baseBean.data;
        if (carts != null) {
            for (int i = 0; i < carts.size(); i++) {
                Cartbean.barinfos bar = carts.get(i).barinfo;
                // Header row: flags false, true, false and bar index i; only the bar fields are
                // filled and every product field is "".
                cart.cartItems.add(new Cart_personbean(false, true, false, i, bar.baricon, bar.barname,
                        bar.address, "", "", "", "", "", "", "", "", ""));
                ArrayList<Cartbean.cartinfo> cartlists = carts.get(i).cartlist;
                // A bar with no item list keeps its header row but gets no bottom row.
                if (cartlists == null) continue;
                for (int j = 0; j < cartlists.size(); j++) {
                    Cartbean.cartinfo info = cartlists.get(j);
                    // The third flag is true only when j equals size-1; with 2 items, only j = 1
                    // is marked.
                    cart.cartItems.add(new Cart_personbean(false, false, j == cartlists.size() - 1, i,
                            "", "", "", info.product.name, info.product.image, info.quantity,
                            info.product.unit, info.product.price, info.product.rebate,
                            info.product.marketprice, info.price, info.id));
                }
            }
        }
        // A new adapter is built on every successful load and replaces the one on lvCart.
        cart.adapter = cart.new CartAdapter(cart.context, cart.cartItems);
        cart.lvCart.setAdapter(cart.adapter);
    }
}
