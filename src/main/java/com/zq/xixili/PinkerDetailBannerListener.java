/*
 * Holds the PinkerDetailLoadCallback that built the banner and supplies the required page
 * listener, whose click handler does nothing.
 */
package com.zq.xixili;

import com.zq.xixili.view.BannerView;

/**
 * Banner listener for the pinker detail; taps on the banner are ignored.
 */
class PinkerDetailBannerListener implements BannerView.BannerPageListener {

    final PinkerDetailLoadCallback parent;

    PinkerDetailBannerListener(PinkerDetailLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onBannerClick(int position) {
    }
}
