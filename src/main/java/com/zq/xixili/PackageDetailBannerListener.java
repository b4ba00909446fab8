/*
 * Banner page listener for the recommended package detail. onBannerClick is empty, so banner taps
 * do nothing.
 */
package com.zq.xixili;

import com.zq.xixili.view.BannerView;

class PackageDetailBannerListener implements BannerView.BannerPageListener{
	final RecommendPackageDetailCallback owner;

	PackageDetailBannerListener(RecommendPackageDetailCallback owner){
		this.owner = owner;
	}
	@Override
	public void onBannerClick(int index) {
		
	}
}
