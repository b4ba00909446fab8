package com.zq.xixili;

import android.view.View;
import android.widget.AdapterView;

class ShuaicaFirstItemClickListener implements AdapterView.OnItemClickListener {
	final shuaica outer;

	ShuaicaFirstItemClickListener(shuaica outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		outer.priceAdapter.setSelectedPosition(position);
		outer.priceAdapter.notifyDataSetChanged();

	}
}
