/*
 * Renders menu entries into item_menu rows: a coloured icon block, a title, content text and a
 * red-dot badge. Each Menu supplies resource ids rather than resolved values, so the colour is
 * looked up from the context's resources on every bind.
 */
package com.zq.xixili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zq.xixili.base.BaseListAdapter;
import com.frame.util.ViewHolder;
import com.zq.xixili.R;
import com.zq.xixili.bean.Menu;
import com.zq.xixili.util.AppUtils;

import java.util.List;

public class MenuAdapter extends BaseListAdapter<Menu> {

	public MenuAdapter(Context context, List<Menu> bs) {
		super(context, bs);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_menu, null);
		}

		RelativeLayout rlImg = ViewHolder.get(convertView, R.id.item_menu_rl_img);
		ImageView ivImg = ViewHolder.get(convertView, R.id.item_menu_img);
		ImageView ivRed = ViewHolder.get(convertView, R.id.item_menu_img_red);
		TextView tvTitle = ViewHolder.get(convertView, R.id.item_menu_tv_title);
		TextView tvContent = ViewHolder.get(convertView, R.id.item_menu_tv_content);

		Menu temp = getItem(position);

		// getColorId must name a colour resource; Resources.getColor throws NotFoundException for
		// an unknown id.
		rlImg.setBackgroundColor(context.getResources().getColor(temp.getColorId()));
		ivImg.setImageResource(temp.getResId());
		// The dot is set to GONE explicitly because a recycled row may still show it.
		ivRed.setVisibility(temp.isRed() ? View.VISIBLE : View.GONE);
		tvTitle.setText(temp.getTitle());
		tvContent.setText(AppUtils.emptyIfNull(temp.getContent()));

		return convertView;
	}

}
