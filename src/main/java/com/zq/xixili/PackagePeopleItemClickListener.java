/*
 * Marks the tapped row as selected in the fragment's people adapter, so the chosen people option
 * follows the user's tap.
 */
package com.zq.xixili;

import android.view.View;
import android.widget.AdapterView;

class PackagePeopleItemClickListener implements AdapterView.OnItemClickListener {

	final Package_selection fragment;
	
	PackagePeopleItemClickListener(Package_selection fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.peopleAdapter.setSelectedPosition(position);
		// notifyDataSetChanged rebinds the visible rows so the highlight moves to the newly
		// selected position.
		fragment.peopleAdapter.notifyDataSetChanged();
	}

}
