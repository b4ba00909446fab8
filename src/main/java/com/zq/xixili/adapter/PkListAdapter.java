package com.zq.xixili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.f.e.n;
import com.zq.xixili.R;
import com.zq.xixili.bean.PkListBean.PkBean;
import com.zq.xixili.util.AppUtils;

import java.util.List;

/**
 * PK event rows with image, title and date span.
 */
public class PkListAdapter extends com.f.f.a.a_2<PkBean> {
    com.c.a.a_2 imageLoader;

    public PkListAdapter(Context context, List<PkBean> list) {
        super(context, list);
        imageLoader = new com.c.a.a_2(context);
        imageLoader.a(R.drawable.icon_moren);
        imageLoader.b(R.drawable.icon_moren);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every field is rewritten on each bind, so recycled rows keep no stale data.
        if (convertView == null) {
            convertView = View.inflate(a, R.layout.item_pk, null);
        }
        ImageView picImage = (ImageView) n.a(convertView,
                R.id.item_pk_img_bar);
        TextView barNameText = (TextView) n.a(convertView,
                R.id.item_pk_tv_bar_name);
        TextView timeText = (TextView) n.a(convertView,
                R.id.item_pk_tv_time);

        PkBean bean = getItem(position);
        imageLoader.a(picImage, bean.getLinkicon());
        barNameText.setText(bean.getTitle());
        // Shown as "begin - end", with stripYear applied to each date separately.
        timeText.setText(AppUtils.stripYear(bean.getBegindate()) + " - " + AppUtils.stripYear(bean.getEnddate()));

        return convertView;
    }
}
