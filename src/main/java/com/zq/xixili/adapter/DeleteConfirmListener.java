package com.zq.xixili.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final String userId;
	private final int position;

	DeleteConfirmListener(VipStoreAdapter vipStoreAdapter,
			int i, String s) {
			this.adapter = vipStoreAdapter;
			position = i;
			userId = s;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		adapter.deleteVip(position, userId);
	}

	final VipStoreAdapter adapter;
}
