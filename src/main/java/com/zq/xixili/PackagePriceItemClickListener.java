/*
 * Marks the tapped row as selected in the fragment's price adapter, so the chosen price option
 * follows the user's tap.
 */
package com.zq.xixili;

import android.view.View;
import android.widget.AdapterView;

class PackagePriceItemClickListener implements AdapterView.OnItemClickListener {

	final Package_selection fragment;
	
	PackagePriceItemClickListener(Package_selection fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.priceAdapter.setSelectedPosition(position);
		// notifyDataSetChanged rebinds the visible rows so the highlight moves to the newly
		// selected position.
		fragment.priceAdapter.notifyDataSetChanged();
	}

}
