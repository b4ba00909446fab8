/*
 * Marks the tapped brand cell as selected and redraws the grid; brandAdapter must already have
 * been set by ShuaicaBrandCallback.
 */
package com.zq.xixili;

import android.view.View;
import android.widget.AdapterView;

class ShuaicaBrandItemClickListener implements AdapterView.OnItemClickListener {
	final shuaica outer;

	ShuaicaBrandItemClickListener(shuaica outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		outer.brandAdapter.setSelectedPosition(position);
		outer.brandAdapter.notifyDataSetChanged();

	}
}
