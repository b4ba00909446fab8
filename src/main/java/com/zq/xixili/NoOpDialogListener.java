/*
 * Dialog button listener whose click adds no action; it holds the order screen without using it.
 */
package com.zq.xixili;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener{
	final Recommend_package_toorder order;

	NoOpDialogListener(Recommend_package_toorder order){
		this.order = order;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
