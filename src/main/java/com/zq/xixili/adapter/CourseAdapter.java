/*
 * List adapter that turns each course bean into an item_kc row. A row shows a circular image
 * loaded from the bean's link URL, the name, the price after a yuan sign and the stock count
 * followed by 件. Rows are recycled through convertView, and child views are looked up through
 * ViewHolder, so a row is inflated only once and then rebound.
 */
package com.zq.xixili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zq.xixili.base.BaseListAdapter;
import com.frame.util.ViewHolder;
import com.lidroid.xutils.BitmapUtils;
import com.zq.xixili.R;
import com.zq.xixili.bean.KcListBean;
import com.zq.xixili.view.CircleImageView;

import java.util.List;

/**
 * 课程adapter
 */
public class CourseAdapter extends BaseListAdapter<KcListBean.KcBean> {

	BitmapUtils imageLoader;

	public CourseAdapter(Context context, List<KcListBean.KcBean> bs) {
		super(context, bs);
		imageLoader = new BitmapUtils(context);
		// 添加默认图片
		imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
		imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_kc, null);
		}

		CircleImageView circleImageView = ViewHolder.get(convertView,
				R.id.item_kc_img_bar);
		TextView tvName = ViewHolder.get(convertView, R.id.item_kc_tv_name);
		TextView tvNewPrice = ViewHolder.get(convertView, R.id.item_kc_tv_new_price);
		TextView tvPeople = ViewHolder.get(convertView, R.id.item_kc_tv_people);

		KcListBean.KcBean temp = getItem(position);

		imageLoader.display(circleImageView, temp.getLinkurl());
		tvName.setText(temp.getName());
		// The price is joined as it is, with no formatting: a price of 58 shows as ￥58.
		tvNewPrice.setText("￥" + temp.getPrice());
		tvPeople.setText(temp.getStock() + "件");

		return convertView;
	}
}
