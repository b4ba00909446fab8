/*
 * A dialog button handler for pinkerdetail that closes the dialog first, then calls the Baidu map
 * SDK's OpenClientUtil.getLatestBaiduMapApp with the activity as context.
 */
package com.zq.xixili;

import android.content.DialogInterface;

import com.baidu.mapapi.utils.OpenClientUtil;

class PinkerMapAppListener implements DialogInterface.OnClickListener {

    final pinkerdetail activity;

    PinkerMapAppListener(final pinkerdetail activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        OpenClientUtil.getLatestBaiduMapApp(activity);
    }
}
