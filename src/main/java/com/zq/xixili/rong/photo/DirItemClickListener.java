/*
 * Forwards a tap on a directory row to the picker's listener, passing the PhotoDir found at the
 * tapped position in the picker's data list.
 */
package com.zq.xixili.rong.photo;

import android.view.View;
import android.widget.AdapterView;

class DirItemClickListener implements AdapterView.OnItemClickListener {
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no listener set, the tap is ignored.
		if(owner.listener != null) {
			owner.listener.onDirSelected(owner.dataList.get(position));
		}
	}
    final DirPickerView owner;

    DirItemClickListener(DirPickerView dirPickerView) {
        owner = dirPickerView;
    }
}
