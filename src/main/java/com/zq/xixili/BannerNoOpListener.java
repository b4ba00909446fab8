/*
 * Banner listener created by BarDetailCallback whose click handler is empty, so tapping a banner
 * page does nothing.
 */
package com.zq.xixili;

import com.zq.xixili.view.BannerView;

class BannerNoOpListener implements BannerView.BannerPageListener{
    final BarDetailCallback owner;

    BannerNoOpListener(BarDetailCallback callback) {
        owner = callback;
    }

    @Override
    public void onBannerClick(int index) {
    }
}
