/*
 * Banner listener given to the banner built by WineDetailCallback; its click handler is empty, so
 * tapping a banner image does nothing.
 */
package com.zq.xixili;

import com.zq.xixili.view.BannerView;

class WineDetailBannerListener implements BannerView.BannerPageListener {
    final WineDetailCallback callback;

    WineDetailBannerListener(WineDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBannerClick(int index) {
    }
}
