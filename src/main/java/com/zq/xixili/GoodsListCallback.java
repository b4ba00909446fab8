/*
 * Fills the recommendation list on the inpinkedetail screen from a goods-list response. The
 * loading view is hidden before anything else on both failure and success, and every failure toast
 * uses the pinkedetail_fail string resource.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.Pinkedetail_perbean;
import com.zq.xixili.util.JsonUtils;

import java.util.ArrayList;

class GoodsListCallback extends RequestCallBack<String> {

    final inpinkedetail activity;

    GoodsListCallback(inpinkedetail activity) {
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
        Pinkedetail_perbean baseBean = JsonUtils.parseJson(responseInfo.result,
                Pinkedetail_perbean.class);
        // Any code other than "1", a body that fails to parse or a missing data object shows the
        // failure toast.
        if (baseBean != null && "1".equals(baseBean.errorcode) && baseBean.data != null) {
            ArrayList<Pinkedetail_perbean.goodsLists> goodsList = baseBean.data.goodsList;
            // A null or empty goodsList leaves the list's current adapter in place and shows no
            // toast, unlike the failure branches.
            if (goodsList != null && goodsList.size() > 0) {
                // GoodsAdapter is an inner class of inpinkedetail, so it is created on the
                // activity instance with activity.new.
                inpinkedetail.GoodsAdapter goodsAdapter = activity.new GoodsAdapter(activity.context,
                        goodsList);
                activity.recommendList.setAdapter(goodsAdapter);
            }
        } else {
            activity.showToast(activity.context.getString(R.string.pinkedetail_fail));
        }
    }
}
