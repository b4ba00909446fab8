/*
 * Row adapter for the item_dlz layout. Its three tappable areas (kazuo, siliao, phone) all report
 * to this adapter. The kazuo area opens a CassettePopup centred over the activity's content view,
 * and DlzPopupCallback shows the choice as a toast. The siliao and phone areas each show a fixed
 * toast.
 */
package com.zq.xixili.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zq.xixili.base.BaseListAdapter;
import com.frame.util.ToastUtil;
import com.frame.util.ViewHolder;
import com.zq.xixili.R;
import com.zq.xixili.bean.Menu;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.view.CassettePopup;

import java.util.List;

/**
 * item_dlz 布局的列表适配器
 */
public class DlzMenuAdapter extends BaseListAdapter<Menu> implements View.OnClickListener {

	public DlzMenuAdapter(Context context, List<Menu> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_dlz, null);
		}
		LinearLayout kazuoLayout = ViewHolder.get(convertView,
				R.id.item_dlz_ll_kazuo);
		LinearLayout siliaoLayout = ViewHolder.get(convertView,
				R.id.item_dlz_ll_siliao);
		LinearLayout phoneLayout = ViewHolder.get(convertView,
				R.id.item_dlz_ll_phone);
		// Each area is tagged with the row position on every bind, so a recycled row reports the
		// position it currently shows.
		kazuoLayout.setTag(position);
		kazuoLayout.setOnClickListener(this);
		siliaoLayout.setTag(position);
		siliaoLayout.setOnClickListener(this);
		phoneLayout.setTag(position);
		phoneLayout.setOnClickListener(this);
		return convertView;
	}

	private void showKazuoPopup(int position) {
		// The false argument and the DlzPopupCallback are passed to the popup; the row position is
		// not.
		CassettePopup cassettePopup = new CassettePopup(context, false,
				new DlzPopupCallback(this));
		// The cast requires this adapter's context to be an Activity.
		cassettePopup.showAtLocation(AppUtils.getContentView((Activity) context),
				Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Reads back the Integer tag set in getView and dispatches on which area was clicked;
		// other ids do nothing.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.item_dlz_ll_kazuo:
			showKazuoPopup(position);
			break;
		case R.id.item_dlz_ll_siliao:
			ToastUtil.show(context, "私聊");
			break;
		case R.id.item_dlz_ll_phone:
			ToastUtil.show(context, "电话");
			break;
		default:
			break;
		}
	}
}
