/*
 * Opens the bar list for a tapped search-history entry, passing the entry's text as the "name"
 * extra.
 */
package com.zq.xixili;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	final search outer;

	HistoryItemClickListener(search outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// search again with the tapped name
		Intent intent = new Intent();
		intent.setClass(outer.context, barslist.class);
		// The adapter item must be a String, because the cast fails for any other item type.
		intent.putExtra("name", (String) parent.getItemAtPosition(position));
		outer.context.startActivity(intent);
	}
}
