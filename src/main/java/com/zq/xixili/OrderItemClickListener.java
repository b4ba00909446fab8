/*
 * Opens myorderdetail for a tapped order row and passes that order's id as the "orderid" extra.
 */
package com.zq.xixili;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final MyOrderFragment fragment;

    OrderItemClickListener(MyOrderFragment orderFragment)
    {
        fragment = orderFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Intent intent = new Intent();
        // The tap position is shifted down by one, so position 1 opens orders.get(0).
        intent.putExtra("orderid", fragment.orders.get(position - 1).getOrderid());
        intent.setClass(fragment.context, myorderdetail.class);
        fragment.context.startActivity(intent);
    }
}
