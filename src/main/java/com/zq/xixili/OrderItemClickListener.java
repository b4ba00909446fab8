package com.zq.xixili;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final MyOrderFragment fragment;

    OrderItemClickListener(MyOrderFragment fragment2)
    {
        fragment = fragment2;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Intent intent = new Intent();
        intent.putExtra("orderid", fragment.orders.get(i - 1).getOrderid());
        intent.setClass(fragment.context, myorderdetail.class);
        fragment.context.startActivity(intent);
    }
}
