/*
 * Opens the bar detail screen for a tapped row and passes that bar's barid.
 */
package com.zq.xixili;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PlayItemClickListener implements AdapterView.OnItemClickListener
{
	final WantToPlayPage owner;

	PlayItemClickListener(WantToPlayPage wantToPlayPage)
	{
		owner = wantToPlayPage;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int position,
			long id)
	{
		// the list has two header rows before the bar items
		int index = position-2;
		// Position 2 maps to barList index 0; header positions 0 and 1, and rows past the list,
		// are ignored.
		if(index<0 || index>=owner.barList.size())
			return;
		Intent intent=new Intent();
		intent.putExtra("barid", owner.barList.get(index).barid);
		intent.setClass(owner.context, Bardetail.class);
		owner.context.startActivity(intent);				
	}
}
