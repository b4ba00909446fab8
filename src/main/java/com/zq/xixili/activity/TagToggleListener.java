/*
 * Toggles a tag's selection when its TextView is clicked. The Tag stored on the view under
 * R.id.tag_tag_bean has its orders flipped between 999 and 0, and the view's background and text
 * colour are restyled to match.
 */
package com.zq.xixili.activity;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.zq.xixili.R;
import com.zq.xixili.activity.TagSelectionActivity.TagAdapter;
import com.zq.xixili.bean.TagBean.Tag;

class TagToggleListener implements OnClickListener {
    final TagAdapter	adapter;

    TagToggleListener(TagAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        TextView tv = (TextView) v;
        Tag bean = (Tag) v.getTag(R.id.tag_tag_bean);
        // Any value other than 999 counts as unselected, so clicking such a tag sets it to 999 and
        // styles it orange with white text.
        if (bean.orders == 999) {
            bean.orders = 0;
            tv.setBackgroundResource(R.drawable.bg2_fff_icon);
            tv.setTextColor(this.adapter.context.getResources().getColor(
                    R.color.my_balck_tx1));
        } else {
            bean.orders = 999;
            tv.setBackgroundResource(R.drawable.bg2_orange_icon);
            tv.setTextColor(Color.WHITE);
        }
    }

}
