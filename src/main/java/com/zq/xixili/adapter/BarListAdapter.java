/*
 * Renders bar rows for a pull-to-refresh list. Each row shows the bar's icon, lowest spend, name,
 * subtitle, address, favourite count and its distance from the coordinates held in ApiConfig.Urls.
 * Row views are reused through a ViewHolder stored as the view tag, so findViewById runs only when
 * a row is first inflated, while each bind rewrites every displayed text and image.
 */
package com.zq.xixili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.BitmapUtils;
import com.zq.xixili.R;
import com.zq.xixili.base.BaseSharedListAdapter;
import com.zq.xixili.bean.gettoplaylistbean.barslists;
import com.zq.xixili.util.ApiConfig;

import java.util.List;

public class BarListAdapter extends BaseSharedListAdapter<barslists, PullToRefreshListView> {
    BitmapUtils imageLoader;

    public BarListAdapter(Context context, List<barslists> beans) {
        super(context, beans);
        // One image loader per adapter; the same placeholder is shown while an icon loads and when
        // it fails.
        imageLoader = new BitmapUtils(context);
        imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
        imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        barslists bean = items.get(position);
        // A null view means no recycled row is available, so a new one is inflated and its
        // children are cached in a holder; otherwise the holder is read back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.barslist_item, null);
            holder.logo = (ImageView) view.findViewById(R.id.barlist_iv);
            holder.lowestPriceText = (TextView) view.findViewById(R.id.barlist_lowest_tx);
            holder.nameText = (TextView) view.findViewById(R.id.barlist_name_tx);
            holder.subtitleText = (TextView) view.findViewById(R.id.barlist_subtitle_tx);
            holder.distanceText = (TextView) view.findViewById(R.id.barlist_distance_tx);
            holder.addressText = (TextView) view
                    .findViewById(R.id.barlist_address_tx);
            holder.favNumText = (TextView) view.findViewById(R.id.barlist_favnum_tx);
            holder.ratingText = (TextView) view.findViewById(R.id.barlist_pinjia_tx);
            holder.ratingLayout = (LinearLayout) view.findViewById(R.id.barlist_pinjia_ll);
            holder.favLayout = (LinearLayout) view.findViewById(R.id.barlist_favnum_ll);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        imageLoader.display(holder.logo, bean.baricon);
        holder.lowestPriceText.setText("￥" + bean.lowest_consumption + "起");
        // Distance is computed only when both coordinate strings are non-null and non-empty; a
        // non-numeric string makes Double.parseDouble throw NumberFormatException.
        if (bean.latitude != null && !"".equals(bean.latitude) && bean.longitude != null && !"".equals(bean.longitude)) {
            double lat = Double.parseDouble(bean.latitude);
            double lng = Double.parseDouble(bean.longitude);
            LatLng myLatLng = new LatLng(ApiConfig.Urls.latitude, ApiConfig.Urls.longitude);
            LatLng barLatLng = new LatLng(lat, lng);
            double distance = DistanceUtil.getDistance(myLatLng, barLatLng);
            // getDistance returns metres and the test is strict: 1000.0 shows "1000m", 1200.0
            // shows ">1km", and 850.7 is truncated by the int cast to "850m".
            if (distance > 1000d) {
                holder.distanceText.setText(">1km");
            } else {
                holder.distanceText.setText(((int) distance) + "m");
            }
        } else {
            // Bars without coordinates show "0m", so a recycled row never keeps the previous bar's
            // distance.
            holder.distanceText.setText("0m");
        }
        holder.nameText.setText(bean.barname);
        holder.subtitleText.setText(bean.subtitle);
        holder.addressText.setText(bean.address);
        holder.favNumText.setText(bean.fav_num);
        holder.ratingText.setText("200");
        return view;
    }

    class ViewHolder {
        ImageView logo;
        TextView lowestPriceText;
        TextView nameText;
        TextView subtitleText;
        TextView distanceText;
        TextView addressText;
        TextView favNumText;
        TextView ratingText;
        LinearLayout ratingLayout;
        LinearLayout favLayout;
    }
}
