/*
 * Builds the confirm-order screen from the cart reply. cartItems becomes one header row per bar
 * plus its product rows, and a new CartAdapter is set on confirmList. The last bar's manager list
 * feeds vipList. Every row here is built with its first flag true, while the cart page builds them
 * false. Failures and unparsable replies only show a toast and leave the current lists untouched.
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
 * Fills the confirm-order list from the cart response: one header row per bar, followed by that
 * bar's product rows in server order.
 */
class ConfirmOrderCartCallback extends RequestCallBack<String> {

    /**
     * Screen whose cartItems, vipUsers, adapters and list views this callback replaces.
     */
    final confirmorder activity;

    ConfirmOrderCartCallback(confirmorder activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String errorMsg) {
        // A network failure hides the loading view and shows the same text as a bad reply.
        activity.hideLoadingView();
        activity.showToast(activity.context.getString(R.string.confirm_get_fail));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The loading view is hidden before parsing, so it goes away on every outcome, including a
        // bad body.
        activity.hideLoadingView();
        Cartbean baseBean = JsonUtils.parseJson(responseInfo.result, Cartbean.class);
        if (baseBean != null) {
            // Only errorcode "1" counts as success; any other code, or a body that fails to parse,
            // shows the same failure toast.
            if ("1".equals(baseBean.errorcode)) {
                ArrayList<Cartbean.cartlist> carts = baseBean.data;
                // A missing or empty data list leaves cartItems and both adapters as they were,
                // and shows no toast.
                if (carts != null && carts.size() > 0) {
                    // cartItems is replaced, not appended to, so a second load does not duplicate
                    // rows.
                    activity.cartItems = new ArrayList<Cart_personbean>();
                    for (int i = 0; i < carts.size(); i++) {
                        // Header row: flags true, true, false and bar index i, with bar icon, name
                        // and address; all product fields are empty strings.
                        activity.cartItems.add(new Cart_personbean(true, true, false, i, carts
                                .get(i).barinfo.baricon, carts.get(i).barinfo.barname, carts
                                .get(i).barinfo.address, "", "", "", "", "", "", "", "", ""));
                        // A bar whose cartlist is null or empty still gets its header row, but no
                        // row is marked as that bar's last product.
                        ArrayList<Cartbean.cartinfo> cartlists = carts.get(i).cartlist;
                        if (cartlists != null && cartlists.size() > 0) {
                            for (int j = 0; j < cartlists.size(); j++) {
                                // Only the last product of each bar gets the third flag true; for
                                // a bar with 3 products only j = 2 is marked.
                                if (j == cartlists.size() - 1) {
                                    // The two branches differ only in the third flag; every other
                                    // field comes from the same cartinfo entry and its product.
                                    activity.cartItems.add(new Cart_personbean(true, false, true, i,
                                            "", "", "", cartlists.get(j).product.name,
                                            cartlists.get(j).product.image, cartlists.get(j).quantity,
                                            cartlists.get(j).product.unit, cartlists.get(j).product.price,
                                            cartlists.get(j).product.rebate, cartlists.get(j).product.marketprice,
                                            cartlists.get(j).price, cartlists.get(j).id));
                                } else {
                                    activity.cartItems.add(new Cart_personbean(true, false, false, i,
                                            "", "", "", cartlists.get(j).product.name,
                                            cartlists.get(j).product.image, cartlists.get(j).quantity,
                                            cartlists.get(j).product.unit, cartlists.get(j).product.price,
                                            cartlists.get(j).product.rebate, cartlists.get(j).product.marketprice,
                                            cartlists.get(j).price, cartlists.get(j).id));
                                }
                            }
                        }

                        // Each pass overwrites vipUsers, so after the loop it holds the
                        // managerList of the last bar only.
                        activity.vipUsers = carts.get(i).managerList;
                    }

                    // A new adapter is built on every load that has bars, replacing any earlier
                    // one on confirmList.
                    activity.cartAdapter = activity.new CartAdapter(activity.context, activity.cartItems);
                    activity.confirmList.setAdapter(activity.cartAdapter);
                    // The vip list gets an adapter only when that last managerList is non-empty.
                    if (activity.vipUsers != null && activity.vipUsers.size() > 0) {
                        // If the last bar has no managers, vipList keeps whatever adapter it had
                        // before, which may still show users from an earlier load.
                        activity.vipAdapter = activity.new VipAdapter(activity.context, activity.vipUsers);
                        activity.vipList.setAdapter(activity.vipAdapter);
                    }
                }
            } else {
                // Any errorcode other than "1" shows the fetch-failed string; the server's message
                // is not used.
                activity.showToast(activity.context.getString(R.string.confirm_get_fail));
            }
        } else {
            activity.showToast(activity.context.getString(R.string.confirm_get_fail));
        }
    }
}
