/*
 * Marks the tapped category cell as selected and redraws the grid; categoryAdapter must already
 * have been set by ShuaicaCategoryCallback.
 */
package com.zq.xixili;

import android.view.View;
import android.widget.AdapterView;

class ShuaicaCategoryItemClickListener implements AdapterView.OnItemClickListener {
	final shuaica outer;

	ShuaicaCategoryItemClickListener(shuaica outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		outer.categoryAdapter.setSelectedPosition(position);
		outer.categoryAdapter.notifyDataSetChanged();

	}
}
