/*
 * Hides the loading view however the request ends. When the body parses with errorcode "1" and a
 * data object, it copies the bar, price, headcount, arrival time, package name and payment-type
 * label into the inpinkedetail views.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.Myorderdetailbean;
import com.zq.xixili.util.JsonUtils;

/**
 * Fills the joined-pinke detail screen from the order-detail response, then calls expand
 * with the pinke id.
 */
class PinkeDetailLoadCallback extends RequestCallBack<String> {

    final inpinkedetail activity;

    PinkeDetailLoadCallback(inpinkedetail activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(HttpException e, String errorMsg) {
        activity.hideLoadingView();
        activity.showToast(activity.context.getString(R.string.pinkedetail_fail));
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        activity.hideLoadingView();
        Myorderdetailbean basebean = JsonUtils.parseJson(responseInfo.result,
                Myorderdetailbean.class);
        // Unlike the network-failure path, a parse failure or a code other than "1" shows no toast
        // here, and the screen is left unfilled.
        if (basebean != null && "1".equals(basebean.errorcode)
                && basebean.data != null) {
            Myorderdetailbean.myorderinfo myorderinfo = basebean.data;
            Myorderdetailbean.pinkeinfo pinkeinfo = myorderinfo.pinkerinfo;
            Myorderdetailbean.barinfos barinfo = myorderinfo.barinfo;
            // Bar details are optional; a missing barinfo leaves the bar icon, name and address
            // views unchanged.
            if (barinfo != null) {
                activity.imageLoader.display(activity.barIconView, barinfo.baricon);
                activity.barNameView.setText(barinfo.barname);
                activity.addressView.setText(barinfo.address);
            }
            // The price text is the fullwidth yen sign followed by pinkeinfo.price, for example
            // "￥128".
            activity.priceView.setText("￥" + pinkeinfo.price);
            activity.numView.setText(myorderinfo.allnum);
            activity.smTimeView.setText(myorderinfo.reachtime);
            activity.packageNameView.setText(pinkeinfo.smname);
            // pinkerType "0", "1" and "2" map to three payment-type labels. Any other value,
            // including null, leaves the type view blank.
            String pinkType = "";
            if ("0".equals(myorderinfo.pinkerType)) {
                pinkType = "他要请客";
            } else if ("1".equals(myorderinfo.pinkerType)) {
                pinkType = "AA付款";
            } else if ("2".equals(myorderinfo.pinkerType)) {
                pinkType = "自由付款";
            }
            activity.typeView.setText(pinkType);
            // expand runs last, after every text view has been filled.
            activity.expand(pinkeinfo.id);
        }
    }
}
