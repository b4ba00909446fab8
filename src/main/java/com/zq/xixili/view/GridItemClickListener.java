/*
 * Handles grid item taps for GridChoicePopup. It forwards the click to the popup's caller-supplied
 * listener, then dismisses the popup.
 */
package com.zq.xixili.view;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
	final GridChoicePopup popup;
	
	GridItemClickListener(GridChoicePopup pop){
		popup = pop;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the popup's listener field at click time; the field is null when the popup was
		// built without one.
		popup.itemClickListener.onItemClick(parent, view, position, id);
		// Runs after the callback, so the caller sees the tap before the popup closes.
		popup.dismiss();
	}

}
