/*
 * Fills the pinkerdetail screen from the package-detail response: bar info and map coordinates, a
 * banner pager with dots, the headcount range, prices, title and goods list. The loading view is
 * hidden first in both outcomes. A network failure, an unparsable body, a code other than "1" or a
 * missing data object all show the pinkedetail_fail toast.
 */
package com.zq.xixili;

import android.widget.LinearLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.Pinkedetailbean;
import com.zq.xixili.util.JsonUtils;
import com.zq.xixili.view.BannerView;

import java.util.ArrayList;

class PinkerDetailLoadCallback extends RequestCallBack<String> {

    final pinkerdetail activity;

    PinkerDetailLoadCallback(pinkerdetail activity) {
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
        Pinkedetailbean baseBean = JsonUtils.parseJson(responseInfo.result,
                Pinkedetailbean.class);
        if (baseBean != null && "1".equals(baseBean.errorcode) && baseBean.data != null) {
            Pinkedetailbean.pinke pinke = baseBean.data;
            Pinkedetailbean.barinfos barinfo = pinke.barinfo;
            if (barinfo != null) {
                activity.imageLoader.display(activity.iconImage, barinfo.baricon);
                activity.barNameText.setText(barinfo.barname);
                activity.addressText.setText(barinfo.address);
                activity.favoriteCountText.setText(barinfo.fav_num);
                // The review count is always the fixed text "200", not a value from the response.
                activity.reviewText.setText("200");
                // Coordinates are parsed only when both strings are non-null and non-empty;
                // otherwise the activity's latitude and longitude keep their previous values.
                if (barinfo.latitude != null && !"".equals(barinfo.latitude) && barinfo.longitude != null && !"".equals(barinfo.longitude)) {
                    activity.latitude = Double.parseDouble(barinfo.latitude);
                    activity.longitude = Double.parseDouble(barinfo.longitude);
                }
            }
            ArrayList<String> topImageList = pinke.banner;
            if (topImageList != null && topImageList.size() > 0) {
                // bannerUrls is replaced with a fresh copy of the banner list. addDots gets the
                // same count, so there is one dot per image: three images give three dots.
                activity.bannerUrls = new ArrayList<String>();
                for (String image : topImageList) {
                    activity.bannerUrls.add(image);
                }
                activity.addDots(topImageList.size());
                // The pager switches between the dot_focus and dot_normal drawables and is built
                // with a PinkerDetailBannerListener on this callback. It is sized as a
                // screenWidth-by-screenWidth square.
                activity.bannerPager = new BannerView(activity.context, activity.dots, R.drawable.dot_focus,
                        R.drawable.dot_normal, new PinkerDetailBannerListener(this));
                activity.bannerPager.setLayoutParams(new LinearLayout.LayoutParams(activity.screenWidth, activity.screenWidth));
                activity.bannerPager.setUriList(activity.bannerUrls);
                activity.bannerPager.start();
                // topViewPager is emptied before the pager is added, so only one banner is shown.
                activity.topViewPager.removeAllViews();
                activity.topViewPager.addView(activity.bannerPager);
            }
            // With minnum 2 and maxnum 6, this shows the range 2-6 inside the fixed headcount
            // sentence.
            activity.headcountRangeText.setText("套餐预定人数："
                    + pinke.minnum
                    + "-"
                    + pinke.maxnum
                    + "人（根据个人需求可调整套餐人数）");
            activity.markerPriceText.setText("￥" + pinke.marketprice);
            activity.priceText.setText("￥" + pinke.price);
            activity.titleText.setText(pinke.title);
            activity.goodsLists = pinke.goodsList;
            // A null or empty goods list is still stored on the activity, but the list view's
            // adapter is left as it was.
            if (activity.goodsLists != null && activity.goodsLists.size() > 0) {
                pinkerdetail.GoodsAdapter goodsAdapter = activity.new GoodsAdapter(activity.context,
                        activity.goodsLists);
                activity.goodsListView.setAdapter(goodsAdapter);
            }
        } else {
            activity.showToast(activity.context.getString(R.string.pinkedetail_fail));
        }
    }
}
