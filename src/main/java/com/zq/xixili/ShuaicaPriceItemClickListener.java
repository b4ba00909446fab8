/*
 * Marks the tapped price cell as selected in outer.priceAdapter and redraws the grid; priceAdapter
 * must already be set when a tap arrives.
 */
package com.zq.xixili;

import android.view.View;
import android.widget.AdapterView;

class ShuaicaPriceItemClickListener implements AdapterView.OnItemClickListener {
	final shuaica outer;

	ShuaicaPriceItemClickListener(shuaica outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		outer.priceAdapter.setSelectedPosition(position);
		outer.priceAdapter.notifyDataSetChanged();

	}
}
