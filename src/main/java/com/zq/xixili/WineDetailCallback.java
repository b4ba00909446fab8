/*
 * Fills the Winedetail screen from the wine detail response, hiding the loading view first on
 * every reply. On success it writes the name, prices, rebate, descriptive fields and bar info into
 * the views, stores the bar's coordinates, and builds a square image banner from the goods images.
 * A network failure, a parse failure or a non-"1" errorcode shows winedetail_fail.
 */
package com.zq.xixili;

import android.widget.LinearLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.Winedetailbean;
import com.zq.xixili.util.JsonUtils;
import com.zq.xixili.view.BannerView;

import java.util.ArrayList;

class WineDetailCallback extends RequestCallBack<String> {
    final Winedetail detail;

    WineDetailCallback(Winedetail detail) {
        this.detail = detail;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        detail.hideLoadingView();
        detail.showToast(detail.context.getString(R.string.winedetail_fail));
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        detail.hideLoadingView();
        Winedetailbean detailBean = JsonUtils.parseJson(response.result, Winedetailbean.class);
        if (detailBean != null) {
            // errorcode "1" means success; a null data object then leaves the screen unchanged and
            // shows no toast.
            if ("1".equals(detailBean.errorcode)) {
                Winedetailbean.winedetail data = detailBean.data;
                if (data != null) {
                    detail.nameText.setText(data.name);
                    detail.priceText.setText("￥" + data.price);
                    detail.markerPriceText.setText("￥" + data.marketprice);
                    if (null != data.rebate && !"".equals(data.rebate)) {
                        // Turns the rebate fraction into a percent rounded to two decimals. For
                        // example, "0.125" gives 0.125*10000 = 1250, and 1250 / 100f = 12.5, shown
                        // as 返利:12.5%. A non-numeric rebate throws NumberFormatException.
                        float rebatePercent = (Math.round(Float.parseFloat(data.rebate) * 100 * 100)) / 100f;
                        detail.rebateText.setText("返利:" + rebatePercent + "%");
                    } else {
                        detail.rebateText.setText("返利:0%");
                    }

                    detail.introText.setText(data.introduction);
                    detail.categoryText.setText(data.category);
                    detail.brandText.setText(data.brand);
                    detail.costText.setText(data.cost);
                    // Count, unit and a fixed suffix are joined, for example 6 and 瓶 give "6瓶一组".
                    detail.wineNumText.setText(data.num + data.unit + "一组");
                    Winedetailbean.barinfos barinfos = data.barinfo;
                    if (barinfos != null) {
                        detail.barNameText.setText(barinfos.barname);
                        detail.addressText.setText(barinfos.address);
                        detail.imageLoader.display(detail.barIcon, barinfos.baricon);
                        // Coordinates are taken only when both strings are present and non-empty;
                        // otherwise the screen keeps its earlier latitude and longitude.
                        if (null != barinfos.latitude && !"".equals(barinfos.latitude) && null != barinfos.longitude && !"".equals(barinfos.longitude)) {
                            detail.latitude = Double.parseDouble(barinfos.latitude);
                            detail.longitude = Double.parseDouble(barinfos.longitude);
                        }
                    }
                    
                    // With a null or empty goods list no banner is built, and any banner already
                    // shown stays.
                    ArrayList<String> list = data.goodsList;
                    //顶部轮播
                    if (list != null && list.size() > 0) {
                        detail.imageUrls = new ArrayList<String>();
                        for (String url : list) {
                            detail.imageUrls.add(url);
                        }
                        // createDots runs before the BannerView constructor, which takes
                        // detail.dotViews.
                        detail.createDots(list.size());
                        detail.bannerView = new BannerView(detail.context,
                                detail.dotViews, R.drawable.dot_focus,
                                R.drawable.dot_normal,
                                new WineDetailBannerListener(this));
                        // Width and height are both screenWidth, so the banner is a square as wide
                        // as the screen, for example 1080 x 1080.
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                detail.screenWidth, detail.screenWidth);
                        detail.bannerView.setLayoutParams(layoutParams);
                        detail.bannerView.setUriList(detail.imageUrls);
                        detail.bannerView.start();
                        // Clearing topViewPager first makes a repeated success replace the old
                        // banner instead of stacking a second one.
                        detail.topViewPager.removeAllViews();
                        detail.topViewPager.addView(detail.bannerView);
                    }
                }
            } else {
                detail.showToast(detail.context.getString(R.string.winedetail_fail));
            }
        } else {
            detail.showToast(detail.context.getString(R.string.winedetail_fail));
        }
    }
}
