package com.zq.xixili;

import android.view.View;
import android.widget.AdapterView;

class PinkerPersonItemListener implements AdapterView.OnItemClickListener {

    final pinkerdetail_person activity;

    PinkerPersonItemListener(final pinkerdetail_person activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Calls setSelectedPosition with the tapped position, then notifyDataSetChanged so the list redraws
        // with the change.
        activity.managerAdapter.setSelectedPosition(position);
        activity.managerAdapter.notifyDataSetChanged();
    }
}
