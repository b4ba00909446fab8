/*
 * Fills the package-detail screen from its HTTP response; failure or a non-"1" errorcode hides the
 * loading view and toasts. Otherwise it copies the package's text, prices and rebate onto
 * Recommend_package_detail's views. It then installs a goods adapter and a square, screen-wide
 * banner. A null data object leaves the views unchanged.
 */
package com.zq.xixili;

import android.widget.LinearLayout;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.Rpbean;
import com.zq.xixili.util.JsonUtils;
import com.zq.xixili.view.BannerView;

import java.util.ArrayList;

class RecommendPackageDetailCallback extends RequestCallBack<String>{
	final Recommend_package_detail detail;

	RecommendPackageDetailCallback(Recommend_package_detail detail){
		this.detail = detail;
	}
	@Override
	public void onFailure(HttpException exception, String msg) {
		detail.hideLoadingView();
		detail.showToast(detail.context.getString(R.string.rpdetail_fail));
	}
	@Override
	public void onSuccess(ResponseInfo<String> response) {
		detail.hideLoadingView();
		Rpbean rpbean = JsonUtils.parseJson(response.result,Rpbean.class);
		if(rpbean != null && "1".equals(rpbean.errorcode)){
			Rpbean.rp per = rpbean.data;
			if(per!=null){
				detail.imageLoader.display(detail.rpIcon, per.linkUrl);	
				detail.rpBarName.setText(per.title);
				detail.rpBuyNum.setText(per.buynum+"人已购买");
				detail.rpMinToMax.setText("[适合"+per.minnum+"-"+per.maxnum+"人]");
				detail.rpPrice.setText("￥"+per.price);
				detail.rpPerPrice.setText("￥"+per.marketprice);
				detail.infoText.setText(per.introduction);
				//设置返利
				if(per.rebate != null && !"".equals(per.rebate)){
					// The rebate is a fraction shown as a percentage rounded to two decimals; e.g.
					// "0.085" gives 8.5, then 850 rounded back to 8.5, shown as "8.5%".
					float	rate = Float.parseFloat(per.rebate)*100;
					float rateFloat = Math.round(rate*100)/100f;
					detail.rpRebate.setText("再返利:"+ rateFloat+"%");	
				}else{
					detail.rpRebate.setText("再返利:0%");
				}
				
				// The time comes from detail.smdate, not from the response.
				detail.rpTime.setText(detail.smdate);
				detail.rpServiceType.setText(per.serviceType);//服务类型
				/**商品详情*/
				detail.goods = per.goodsList;
				if(detail.goods!=null && detail.goods.size()>0){
					Recommend_package_detail.GoodsAdapter adapter = detail.new GoodsAdapter(detail.context, detail.goods);
					detail.rpList.setAdapter(adapter);
				}
				
				final ArrayList<String> bannerUrls = per.banner;
				if(bannerUrls!=null&&bannerUrls.size()>0){
					detail.images = new ArrayList<String>();
					for(String url:bannerUrls){
						detail.images.add(url);
					}
					// Dots are created first because the BannerView constructor takes detail.dots.
					detail.setupDots(bannerUrls.size());
					detail.bannerView = new BannerView(detail.context, detail.dots,
							R.drawable.dot_focus, R.drawable.dot_normal, new PackageDetailBannerListener(this));
					// Both width and height are screenWidth, giving a square banner.
					detail.bannerView.setLayoutParams(new LinearLayout.LayoutParams(detail.screenWidth, detail.screenWidth));
					detail.bannerView.setUriList(detail.images);
					detail.bannerView.start();
					detail.topViewPager.removeAllViews();
					detail.topViewPager.addView(detail.bannerView);
				}
			}
			
		}else{
			detail.showToast(detail.context.getString(R.string.rpdetail_fail));
		}
	}

}
