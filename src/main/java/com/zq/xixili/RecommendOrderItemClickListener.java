/*
 * Marks the tapped row as selected in the order screen's vipAdapter. notifyDataSetChanged then
 * makes the list redraw with the new selection.
 */
package com.zq.xixili;

import android.view.View;
import android.widget.AdapterView;

class RecommendOrderItemClickListener implements AdapterView.OnItemClickListener{
	final Recommend_package_toorder order;

	RecommendOrderItemClickListener(Recommend_package_toorder order){
		this.order = order;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		order.vipAdapter.setSelectedIndex(position);
		order.vipAdapter.notifyDataSetChanged();
	}

}
