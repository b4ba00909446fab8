package com.zq.xixili;

import com.zq.xixili.view.BannerView;

/**
 * Banner listener for the pinker detail; taps on the banner are ignored.
 */
class BannerPageCallback2 implements BannerView.BannerPageListener {

    final PinkerDetailLoadCallback parent;

    BannerPageCallback2(PinkerDetailLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onBannerClick(int position) {
    }
}
