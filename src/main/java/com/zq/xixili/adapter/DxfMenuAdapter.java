/*
 * Row adapter for the item_dxf layout. getView looks up the row's order, photo, name, tag, nested
 * list and total price views, and wires click handling on three areas (duima, siliao, phone)
 * tagged with the row position. The duima area opens a TextInputPopup centred on the activity's
 * content view, and DxfPopupCallback shows the submitted text as a toast. The siliao and phone
 * areas each show a fixed toast.
 */
package com.zq.xixili.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.xixili.base.BaseListAdapter;
import com.frame.util.ToastUtil;
import com.frame.util.ViewHolder;
import com.zq.xixili.R;
import com.zq.xixili.bean.Menu;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.view.CircleImageView;
import com.zq.xixili.view.TextInputPopup;

import java.util.List;

/**
 * item_dxf 布局的列表适配器
 */
public class DxfMenuAdapter extends BaseListAdapter<Menu> implements View.OnClickListener {

	public DxfMenuAdapter(Context context, List<Menu> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_dxf, null);
		}

		TextView orderNumberTv = ViewHolder.get(convertView,
				R.id.item_dxf_tv_order_number);
		TextView orderTimeTv = ViewHolder.get(convertView,
				R.id.item_dxf_tv_order_time);
		ImageView orderTypeImg = ViewHolder.get(convertView,
				R.id.item_dxf_img_type);

		CircleImageView photoImg = ViewHolder.get(convertView,
				R.id.item_dxf_img_photo);
		TextView nameTv = ViewHolder.get(convertView, R.id.item_dxf_tv_name);
		ImageView tagTypeImg = ViewHolder.get(convertView,
				R.id.item_dxf_img_tag_type);

		ListView listView = ViewHolder.get(convertView,
				R.id.item_dxf_listview);
		TextView allPriceTv = ViewHolder.get(convertView,
				R.id.item_dxf_tv_all_price);

		LinearLayout duimaLayout = ViewHolder.get(convertView,
				R.id.item_dxf_ll_duima);
		LinearLayout siliaoLayout = ViewHolder.get(convertView,
				R.id.item_dxf_ll_siliao);
		LinearLayout phoneLayout = ViewHolder.get(convertView,
				R.id.item_dxf_ll_phone);
		// Tags and listeners are set on every bind, so a recycled row reports its current
		// position.
		duimaLayout.setTag(position);
		duimaLayout.setOnClickListener(this);
		siliaoLayout.setTag(position);
		siliaoLayout.setOnClickListener(this);
		phoneLayout.setTag(position);
		phoneLayout.setOnClickListener(this);
		return convertView;
	}

	private void showCodePopup(int position) {
		// Only the DxfPopupCallback reaches the popup; the row position is not passed on.
		TextInputPopup codePopup = new TextInputPopup(context,
				new DxfPopupCallback(this));
		// The cast requires this adapter's context to be an Activity.
		codePopup.showAtLocation(AppUtils.getContentView((Activity) context),
				Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Reads back the Integer tag set in getView and branches on the clicked area's id; other
		// ids do nothing.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.item_dxf_ll_duima:
			showCodePopup(position);
			break;
		case R.id.item_dxf_ll_siliao:
			ToastUtil.show(context, "私聊");
			break;
		case R.id.item_dxf_ll_phone:
			ToastUtil.show(context, "电话");
			break;
		default:
			break;
		}
	}
}
