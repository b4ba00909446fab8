/*
 * Opens the detail screen for a tapped list row, passing that row's smid.
 */
package com.zq.xixili;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler implements AdapterView.OnItemClickListener {
	final TogetherListFragment owner;

	ItemClickHandler(TogetherListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
			Intent intent = new Intent();
			intent.setClass(owner.context, pinkerdetail.class);
			// Position counts the pull-to-refresh header row, so position 1 maps to items[0].
			intent.putExtra("smid", owner.items.get(position - 1).smid);
			owner.context.startActivity(intent);
	}

}
