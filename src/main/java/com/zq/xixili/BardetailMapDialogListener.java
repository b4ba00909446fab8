/*
 * Dialog button listener that closes the dialog and then calls the Baidu Map OpenClientUtil
 * helper, with the Bardetail activity as the context, to get the latest Baidu Map app.
 */
package com.zq.xixili;

import android.content.DialogInterface;

import com.baidu.mapapi.utils.OpenClientUtil;

class BardetailMapDialogListener implements DialogInterface.OnClickListener {
	final Bardetail outer;

	BardetailMapDialogListener(Bardetail outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		OpenClientUtil.getLatestBaiduMapApp(outer);
	}
}
