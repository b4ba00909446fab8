/*
 * Item click listener that marks the tapped position as selected in the search screen's
 * selectorAdapter, then calls notifyDataSetChanged so the list redraws to show the new selection.
 */
package com.zq.xixili;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
	final search outer;

	SearchItemClickListener(search outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		outer.selectorAdapter.setSelected(position);
		outer.selectorAdapter.notifyDataSetChanged();

	}
}
