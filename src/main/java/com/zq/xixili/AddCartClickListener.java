/*
 * Click handler for a wine list item's cart action: it sends the user to log in, or asks the
 * owning Winelist to add that item to the cart.
 */
package com.zq.xixili;

import android.content.Intent;
import android.view.View;

import com.zq.xixili.bean.Winelistbean;
import com.zq.xixili.util.SharedPrefs;

class AddCartClickListener implements View.OnClickListener {
    final Winelist.WineAdapter adapter;
    private final Winelistbean.winelist item;

    AddCartClickListener(Winelist.WineAdapter adapter, Winelistbean.winelist item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        String token = SharedPrefs.getString(adapter.list.context, "s_token", "");
        // An empty stored s_token means no login; LoginActivity is started for a result with
        // request code 1 and nothing is added.
        if ("".equals(token)) {
            Intent intent = new Intent(adapter.list.context,LoginActivity.class);
            adapter.list.startActivityForResult(intent, 1);
        } else {
            adapter.list.addToCart(item.id);
        }
    }
}
