/*
 * Dialog button handler on the Winedetail screen that closes the dialog, then calls the Baidu Map
 * SDK helper for getting the latest Baidu Map app.
 */
package com.zq.xixili;

import android.content.DialogInterface;

import com.baidu.mapapi.utils.OpenClientUtil;

class BaiduMapOpenListener implements DialogInterface.OnClickListener {
    final Winedetail detail;

    BaiduMapOpenListener(Winedetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        OpenClientUtil.getLatestBaiduMapApp(detail);
    }
}
