/*
 * List adapter for drink items: each row shows an image, name, price, stock and commission. In
 * manager mode each row also shows a button that leads to removal. A click opens a confirmation
 * dialog, and its positive button calls requestOffshelf through ChDeleteClickListener. That posts
 * the product id and the current user's id, and ChDeleteCallback removes the row once the server
 * confirms. The adapter is the click listener of every row's button, so the row position travels
 * in the view tag.
 */
package com.zq.xixili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zq.xixili.base.BaseListAdapter;
import com.frame.util.ViewHolder;
import com.zq.xixili.R;
import com.zq.xixili.bean.ChListBean.ChBean;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.CircleImageView;
import com.zq.xixili.view.MessageDialog;

import java.util.List;

/**
 * 酒水列表适配器
 */
public class ChListAdapter extends BaseListAdapter<ChBean> implements View.OnClickListener {

	/**
	 * One loader is shared by all rows and uses the same placeholder for loading and for failed
	 * images.
	 */
	BitmapUtils imageLoader;
	private boolean managerMode = false;

	public ChListAdapter(Context context, List<ChBean> list) {
		super(context, list);
		imageLoader = new BitmapUtils(context);
		// 加载图片时的默认图片
		imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
		imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_ch, null);
		}
		ImageButton managerButton = ViewHolder.get(convertView,
				R.id.item_ch_manager_imgbtn);
		CircleImageView barImage = ViewHolder.get(convertView,
				R.id.item_ch_img_bar);
		TextView newPriceTv = ViewHolder.get(convertView,
				R.id.item_ch_tv_new_price);
		TextView rebateTv = ViewHolder.get(convertView,
				R.id.item_ch_tv_rebate);
		TextView barNameTv = ViewHolder.get(convertView,
				R.id.item_ch_tv_bar_name);
		TextView peopleTv = ViewHolder.get(convertView,
				R.id.item_ch_tv_people);

		// 加载网络图片
		ChBean chBean = getItem(position);
		imageLoader.display(barImage, chBean.getImg_260());
		barNameTv.setText(chBean.getName());
		newPriceTv.setText("￥" + chBean.getPrice());
		peopleTv.setText("库存：" + chBean.getNum());
		// Rebate is a fraction. For example, 0.125 becomes 12.5, is rounded to two decimals
		// through round(1250.0)/100 and shows as 12.5%. A null or empty rebate shows 0%, and a
		// non-numeric one makes Float.parseFloat throw NumberFormatException.
		if (chBean.getRebate() != null && !"".equals(chBean.getRebate())) {
			float rebate = Float.parseFloat(chBean.getRebate()) * 100.0F;
			rebateTv.setText("分销佣金：" + Math.round(rebate * 100.0F) / 100.0F + "%");
		} else {
			rebateTv.setText("分销佣金：0%");
		}
		
		// Visibility, tag and listener are reset on every bind, so a recycled row follows the
		// current mode and reports its current position.
		managerButton.setVisibility(managerMode ? View.VISIBLE
				: View.GONE);
		managerButton.setTag(position);
		managerButton.setOnClickListener(this);
		return convertView;
	}

	public void setManagerMode(boolean managerMode) {
		this.managerMode = managerMode;
		// Refreshing makes every visible row re-run getView and pick up the new button visibility.
		notifyDataSetChanged();
	}

	public boolean isManagerMode() {
		// Returns false for an empty list even when the flag is set.
		return getCount() != 0 && managerMode;
	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer position set in getView; in getView, only the manager button gets
		// this listener.
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.item_ch_manager_imgbtn:
			ChBean chBean = getItem(position);
			showOffshelfDialog(position, chBean.getId());
			break;

		default:
			break;
		}
	}

	/******************************
	 * 下架
	 ***********************/
	private void showOffshelfDialog(final int position, final String itemId) {
		MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(context);
		builder.setTitle("提示");
		builder.setMessage("你确定要下架该酒水吗？");
		// 设置Positive按钮资料
		builder.setPositiveButton("确定", new ChDeleteClickListener(this, position, itemId));
		// 设置Negative按钮资料
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * Package-private so ChDeleteClickListener can call it. It reads the user id from UserSession,
	 * so a logged-in session must exist when the dialog is confirmed.
	 */
	final void requestOffshelf(final int position, final String itemId) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("productId", itemId);
		params.addBodyParameter(
				"offshelfUserid",
				String.valueOf(UserSession.getCurrentUser().getData()
						.getUserid()));

		RequestHelper reqHelper = new RequestHelper();
		// POSTs productId and offshelfUserid through RequestHelper; ChDeleteCallback is given the
		// same position so it can remove that row on success.
		reqHelper.getInstance().sendRequest(HttpRequest.HttpMethod.POST,
				"http://www.server.example/app/lyProductAction.do?action=update", params,
				context, new ChDeleteCallback(this, position));
	}

}
