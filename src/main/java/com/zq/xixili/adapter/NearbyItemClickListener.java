/*
 * Opens NearbyDetailActivity for a clicked nearby row, passing the bean read from the view's tag
 * as the "nearby" extra; for putExtra to accept it, the bean type must be Serializable or
 * Parcelable.
 */
package com.zq.xixili.adapter;

import android.content.Intent;
import android.view.View;

import com.zq.xixili.R;
import com.zq.xixili.activity.NearbyDetailActivity;
import com.zq.xixili.bean.NearbyBean;

class NearbyItemClickListener implements View.OnClickListener {
    final NearbyAdapter adapter;

    NearbyItemClickListener(NearbyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent(adapter.context, NearbyDetailActivity.class);
        i.putExtra("nearby", (NearbyBean.Nearby) v.getTag(R.id.tag_nearby_bean));
        adapter.context.startActivity(i);
    }
}
