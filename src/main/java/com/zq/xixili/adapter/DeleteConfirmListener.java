/*
 * Positive-button handler for the dismiss-confirmation dialog. It keeps the row position and user
 * id chosen when the dialog was built and passes them to VipStoreAdapter.deleteVip.
 */
package com.zq.xixili.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final String userId;
	private final int position;

	DeleteConfirmListener(VipStoreAdapter vipStoreAdapter,
			int rowPosition, String vipUserId) {
			this.adapter = vipStoreAdapter;
			position = rowPosition;
			userId = vipUserId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.deleteVip(position, userId);
	}

	final VipStoreAdapter adapter;
}
