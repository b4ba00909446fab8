package com.zq.xixili;

import com.zq.xixili.view.BannerView;

/**
 * Page-change listener for the pinker detail banner; page changes are ignored.
 */
class BannerPageCallback2 implements BannerView.BannerPageListener {

    final PinkerDetailLoadCallback parent;

    BannerPageCallback2(PinkerDetailLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onPageChanged(int position) {
    }
}
