/*
 * Renders PK entries as rows with a link icon, a title and a begin-to-end date range, finding
 * child views through the shared ViewHolder helper. Images use one loader per adapter, with a
 * single placeholder for both loading and failure.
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
import com.zq.xixili.bean.PkListBean.PkBean;
import com.zq.xixili.util.AppUtils;

import java.util.List;

public class PkListAdapter extends BaseListAdapter<PkBean> {
    BitmapUtils imageLoader;

    public PkListAdapter(Context context, List<PkBean> list) {
        super(context, list);
        imageLoader = new BitmapUtils(context);
        imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
        imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when supplied; every field is rebound below, so a recycled row
        // shows only the current bean.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pk, null);
        }
        ImageView picImage = ViewHolder.get(convertView,
                R.id.item_pk_img_bar);
        TextView barNameText = ViewHolder.get(convertView,
                R.id.item_pk_tv_bar_name);
        TextView timeText = ViewHolder.get(convertView,
                R.id.item_pk_tv_time);

        PkBean bean = getItem(position);
        imageLoader.display(picImage, bean.getLinkicon());
        barNameText.setText(bean.getTitle());
        // Each date passes through AppUtils.stripYear before the two are joined as "begin - end".
        timeText.setText(AppUtils.stripYear(bean.getBegindate()) + " - " + AppUtils.stripYear(bean.getEnddate()));

        return convertView;
    }
}
