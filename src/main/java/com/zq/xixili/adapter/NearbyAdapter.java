/*
 * Renders nearby users as rows with avatar, nickname, a formatted distance and a sex icon. Each
 * bind stores the row's bean as a view tag and attaches a new NearbyItemClickListener, which reads
 * that tag to open the user's detail screen. The tag and the listener must therefore stay on the
 * same view.
 */
package com.zq.xixili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.frame.util.ViewHolder;
import com.lidroid.xutils.BitmapUtils;
import com.zq.xixili.base.BaseListAdapter;
import com.zq.xixili.R;
import com.zq.xixili.bean.NearbyBean;
import com.zq.xixili.util.DistanceFormatter;
import com.zq.xixili.view.CircleImageView;

import java.util.List;

public class NearbyAdapter extends BaseListAdapter<NearbyBean.Nearby> {

    private BitmapUtils loader;

    public NearbyAdapter(Context context, List<NearbyBean.Nearby> list) {
        super(context, list);
        loader = new BitmapUtils(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.nearby_list_item, null);
        }
        CircleImageView avatar = ViewHolder.get(convertView,
                R.id.civ_nearby_item_photo);
        TextView nameText = ViewHolder.get(convertView,
                R.id.tv_nearby_name);
        TextView distanceText = ViewHolder.get(convertView,
                R.id.tv_nearby_distance);
        ImageView sexIcon = ViewHolder.get(convertView, R.id.iv_nearby_sex);

        NearbyBean.Nearby curr = getItem(position);
        loader.display(avatar, curr.avatar_img);
        nameText.setText(curr.usernick);
        // The formatted distance gets the suffix "以内" (within).
        distanceText.setText(DistanceFormatter.formatDistance(curr.distance) + "以内");
        // Only the string "1" picks the boy icon; any other value, including null, picks the girl
        // icon.
        sexIcon.setImageResource("1".equals(curr.sex) ? R.drawable.icon_boy_normal
                : R.drawable.icon_girl_normal);

        // Set on every bind, so a recycled row never carries a previous user's bean.
        convertView.setTag(R.id.tag_nearby_bean, curr);
        convertView.setOnClickListener(new NearbyItemClickListener(this));
        return convertView;
    }
}
