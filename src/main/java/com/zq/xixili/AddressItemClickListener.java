/*
 * Handles a tap on an address row: it marks the row as selected and stores the chosen city on the
 * activity, using an empty string when no row is selected. It then broadcasts that name under the
 * extra "address_name" and closes the activity.
 */
package com.zq.xixili;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class AddressItemClickListener implements AdapterView.OnItemClickListener {

    final Address_selection activity;

    AddressItemClickListener(Address_selection activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        activity.adapter.setSelectedPosition(position);
        activity.adapter.notifyDataSetChanged();
        if(activity.adapter != null)
            if(activity.adapter.getSelectedPosition() == -1)
                activity.selectedAddress = "";
            else
                activity.selectedAddress = activity.cities.get(activity.adapter.getSelectedPosition());
        // Receivers registered for this action read the chosen name from the "address_name" extra.
        Intent intent = new Intent();
        intent.setAction("com.zq.addressselect.SENDBROADCAST");
        intent.putExtra("address_name", activity.selectedAddress);
        activity.context.sendBroadcast(intent);
        activity.finish();
    }
}
