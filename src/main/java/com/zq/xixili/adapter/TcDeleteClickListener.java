/*
 * Positive-button listener of the set-meal off-shelf dialog. It keeps the row position and smid
 * and, whichever button index arrives, asks the owning TcListAdapter to send the request.
 */
package com.zq.xixili.adapter;

import android.content.DialogInterface;

class TcDeleteClickListener implements DialogInterface.OnClickListener {
	private final int position;
	private final String itemId;
	final TcListAdapter owner;

	TcDeleteClickListener(TcListAdapter owner,int position,String itemId) {
		this.owner = owner;
		this.position = position;
		this.itemId = itemId;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.requestOffshelf(position, itemId);
	}
}
