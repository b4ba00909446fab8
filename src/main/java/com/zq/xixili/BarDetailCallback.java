/*
 * Fills the bar-detail screen from an HTTP response. Failure, a null parse result or an errorcode
 * other than "1" hides the loading view and shows a failure toast. On success it copies the parsed
 * Bardetailbean fields onto views held by the shared Bardetail object, and replaces the distance
 * text with one computed from coordinates. It also builds a rotating banner with dot indicators
 * and installs adapters for the feature grid and the recommended-package list. All state lives on
 * the Bardetail instance, so its views and imageLoader must exist before the request completes.
 */
package com.zq.xixili;

import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.Bardetailbean;
import com.zq.xixili.util.ApiConfig;
import com.zq.xixili.util.JsonUtils;
import com.zq.xixili.view.BannerView;

import java.util.ArrayList;

class BarDetailCallback extends RequestCallBack<String>{
	final Bardetail detail;

	BarDetailCallback(Bardetail detail){
		this.detail = detail;
	}
	@Override
	public void onFailure(HttpException exception, String msg) {
		detail.hideLoadingView();
		detail.showToast(detail.context.getString(R.string.bardetail_fail));
	}
	@Override
	public void onSuccess(ResponseInfo<String> response) {
		detail.hideLoadingView();
		Bardetailbean barDetailBean = JsonUtils.parseJson(response.result, Bardetailbean.class);
		// Only errorcode "1" counts as success; anything else, or a response that parses to null,
		// falls through to the failure toast.
		if( (null!=barDetailBean) && ("1".equals(barDetailBean.errorcode))){
		Bardetailbean.bardetail barDetails = barDetailBean.data;
		
		detail.imageLoader.display(detail.barIcon, barDetails.baricon);
		detail.barName.setText(barDetails.barname);
		detail.buyNum.setText(barDetails.today_sm_buynum);
		detail.distance.setText(barDetails.distance);
		detail.address.setText(barDetails.address);
		detail.barTypeName.setText(barDetails.bartypename);

		detail.barLevel.setText(barDetails.barlevelname);
		
		//设置具体距离
		if(barDetails.latitude !=null&&!"".equals(barDetails.latitude) && barDetails.longitude !=null && !"".equals(barDetails.longitude)){
			detail.latitude=Double.parseDouble(barDetails.latitude);
			detail.longitude=Double.parseDouble(barDetails.longitude);
			// Straight-line metres from ApiConfig.Urls latitude/longitude to the bar; e.g. 1500.7
			// shows ">1km", while 732.9 shows "732m" because the int cast truncates.
			double barDistance=DistanceUtil.getDistance(new LatLng(
					ApiConfig.Urls.latitude, ApiConfig.Urls.longitude), new LatLng(
							detail.latitude, detail.longitude));
			if(barDistance>1000){
				detail.distance.setText(">1km");
			}else{
				detail.distance.setText((int)barDistance+"m");
			} 
		}
	
		
		// 店图片切换
				
				final ArrayList<String> banners = barDetails.banners;
				
				if (banners != null && banners.size() > 0) {
					// A fresh list per response, so a repeated load does not append to the
					// previous banner URLs.
					detail.images = new ArrayList<String>();
					for(String banner:banners){
						detail.images.add(banner);
					}
					// Dots are created first because the BannerView constructor takes detail.dots.
					detail.showDots(banners.size());
					detail.bannerView = new BannerView(detail.context, detail.dots,
							R.drawable.dot_focus, R.drawable.dot_normal, new BannerNoOpListener(this));
					detail.bannerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					detail.bannerView.setUriList(detail.images);
					detail.bannerView.start();
					// Any earlier banner is removed before the new one is added, so the layout
					// holds a single banner.
					detail.topViewPagerLayout.removeAllViews();
					detail.topViewPagerLayout.addView(detail.bannerView);
				}

				// 设置特色服务
				ArrayList<Bardetailbean.teselist> teseList = barDetails.tese;
				if (teseList != null && teseList.size() > 0) {
					Bardetail.TeseAdapter adapter = detail.new TeseAdapter(teseList);
					detail.teseGrid.setAdapter(adapter);
				}
				
				//设置环境，服务所占得星数
				if (!"".equals(barDetails.environment_num)) {
					float envNum = Float
							.parseFloat(barDetails.environment_num);
					detail.environmentRatingBar.setRating(envNum);
				} else {
					detail.environmentRatingBar.setRating(5f);
				}
				if (!"".equals(barDetails.star_num)) {
					float pinkeStar = Float.parseFloat(barDetails.star_num);
					detail.ratingBar.setRating(pinkeStar);
				} else {
					detail.ratingBar.setRating(5f);
				}
				//设置推荐套餐数量
				detail.recommendPackages = barDetails.recommend_package;
				// The count shows "0" whenever the package list is null or empty.
				if(detail.recommendPackages!=null && detail.recommendPackages.size() > 0){
					detail.packageNum.setText(detail.recommendPackages.size()+"");
				}else{
					detail.packageNum.setText("0");
				}
				
				//设置公告
				Bardetailbean.announce announcement = barDetails.announcement;
				if(announcement != null){
					detail.announceTitle.setText(announcement.title);
					detail.announceContent.setText(announcement.content);
				}
				
				//设置推荐套餐
				detail.recommendPackages = barDetails.recommend_package;
				if(detail.recommendPackages!=null && detail.recommendPackages.size() > 0){
					detail.recommendAdapter = 
							detail.new RecommendAdapter(detail.context, detail.recommendPackages);
					detail.recommendPackageList.setAdapter(detail.recommendAdapter);
				
				}
				
		}else{
			detail.showToast(detail.context.getString(R.string.bardetail_fail));
		}
	}

}
