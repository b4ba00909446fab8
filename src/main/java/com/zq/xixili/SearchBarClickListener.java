/*
 * Opens Bardetail for the tapped search result and passes that bar's barid. The bars index is the
 * list position minus one, so position 1 opens bars.get(0) and position 3 opens bars.get(2).
 */
package com.zq.xixili;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchBarClickListener implements AdapterView.OnItemClickListener {
	final search outer;

	SearchBarClickListener(search outer) {
		this.outer = outer;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		Intent intent = new Intent();
		intent.putExtra("barid", outer.bars.get(position-1).barid);
		intent.setClass(outer.context, Bardetail.class);
		outer.context.startActivity(intent);

	}

}
