package com.zq.xixili;

import android.view.View;
import android.widget.AdapterView;

class PinkerPersonItemListener implements AdapterView.OnItemClickListener {

    final pinkerdetail_person activity;

    PinkerPersonItemListener(final pinkerdetail_person activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Calls setSelectedPosition with the tapped position, then notifyDataSetChanged so the list redraws
        // with the change.
        activity.managerAdapter.setSelectedPosition(i);
        activity.managerAdapter.notifyDataSetChanged();
    }
}
