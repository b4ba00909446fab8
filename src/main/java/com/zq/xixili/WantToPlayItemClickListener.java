/*
 * Opens the bar detail screen for a tapped row, passing that bar's barid.
 */
package com.zq.xixili;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class WantToPlayItemClickListener implements AdapterView.OnItemClickListener {

	final WantToPlayFragment owner;
	
	WantToPlayItemClickListener(WantToPlayFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(
			AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		intent.putExtra("barid",
				owner.barsList.get(position - 2).barid);
		intent.setClass(owner.context, Bardetail.class);
		owner.context.startActivity(intent);
	}
}
