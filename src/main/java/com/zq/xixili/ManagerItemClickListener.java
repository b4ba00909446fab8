/*
 * Records the tapped row as the selected manager in confirmorder's adapter, then redraws the list
 * so the selection shows.
 */
package com.zq.xixili;

import android.view.View;
import android.widget.AdapterView;

class ManagerItemClickListener implements AdapterView.OnItemClickListener {
    final confirmorder activity;

    ManagerItemClickListener(confirmorder confirmorder) {
        activity = confirmorder;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.vipAdapter.setSelectedPosition(position);
        activity.vipAdapter.notifyDataSetChanged();
    }
}
