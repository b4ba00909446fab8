package com.zq.xixili;

import com.zq.xixili.view.BannerView;

class BannerPageCallback implements BannerView.BannerPageListener{
	final RecommendPackageDetailCallback owner;

	BannerPageCallback(RecommendPackageDetailCallback owner){
		this.owner = owner;
	}
	@Override
	public void onBannerClick(int index) {
		
	}
}
