/*
 * Opens the Bardetail screen for the tapped bar, passing its barid as the "barid" extra.
 */
package com.zq.xixili;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BarItemClickListener implements AdapterView.OnItemClickListener{
    final barslist list;

    BarItemClickListener(barslist list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // barsList is read at position - 1, so the row at position 1 opens the first bar.
        intent.putExtra("barid", list.barsList.get(position - 1).barid);
        intent.setClass(list.context, Bardetail.class);
        list.context.startActivity(intent);
    }
}
