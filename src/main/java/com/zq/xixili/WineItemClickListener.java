/*
 * Opens Winedetail for the tapped wine, passing the id of the moreWines entry at that position as
 * the "id" extra.
 */
package com.zq.xixili;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class WineItemClickListener implements AdapterView.OnItemClickListener{
    final Winelist list;

    WineItemClickListener(Winelist list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // The position is used directly as the moreWines index, with no offset.
        intent.putExtra("id", list.moreWines.get(position).id);
        intent.setClass(list.context, Winedetail.class);
        list.context.startActivity(intent);
    }
}
