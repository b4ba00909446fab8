/*
 * Dialog button listener whose only action is to dismiss the dialog that was clicked, leaving the
 * Bardetail screen as it is.
 */
package com.zq.xixili;

import android.content.DialogInterface;

class BardetailDismissListener implements DialogInterface.OnClickListener {
	final Bardetail outer;

	BardetailDismissListener(Bardetail outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
