/*
 * Adapter for the user's dedicated managers. Each row shows avatar, name, introduction and venue
 * name, with call, message and dismiss buttons. All three buttons share this adapter as their
 * listener and carry the row position as an Integer tag, so onClick tells them apart by view id.
 * Dismissal runs through confirmDelete, DeleteConfirmListener and deleteVip, and DeleteVipCallback
 * removes the row on success. setDeleteMode shows or hides the dismiss buttons on all rows by
 * refreshing the list.
 */
package com.zq.xixili.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zq.xixili.base.BaseListAdapter;
import com.frame.util.ViewHolder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zq.xixili.R;
import com.zq.xixili.bean.VipStoreBean;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.RongImManager;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.view.MessageDialog;

import java.util.List;

// 专属经理适配器
public class VipStoreAdapter extends BaseListAdapter<VipStoreBean.VipStore> implements
		View.OnClickListener {

	public VipStoreAdapter(Context context, List<VipStoreBean.VipStore> bs) {
		super(context, bs);
		imageLoader = new BitmapUtils(context);
		// 添加默认图片
		imageLoader.configDefaultLoadingImage(R.drawable.icon_moren);
		imageLoader.configDefaultLoadFailedImage(R.drawable.icon_moren);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_ex_manager, null);
		}

		ImageButton ib = ViewHolder.get(convertView, R.id.item_ex_manager_imgbtn);// 删除按钮
		ImageView ivAvatar = ViewHolder.get(convertView, R.id.item_ex_manager_img);// 头像
		TextView tvUserName = ViewHolder.get(convertView, R.id.item_ex_manager_tv_name);// 用户名
		TextView tvIntroduction = ViewHolder.get(convertView,
				R.id.item_ex_manager_tv_content);// 个人介绍
		ImageView ivPhone = ViewHolder.get(convertView, R.id.item_ex_manager_img_phone);// 打电话
		ImageView ivMsg = ViewHolder.get(convertView, R.id.item_ex_manager_img_msg);// 发消息
		TextView tvBarName = ViewHolder.get(convertView, R.id.item_ex_manager_tv_bar_name);// 酒吧名称

		tvUserName.setText(getItem(position).getUsername());
		tvIntroduction.setText(getItem(position).getIntroduction());
		imageLoader.display(ivAvatar, getItem(position).getAvatar_img());
		tvBarName.setText(getItem(position).getBarname());

		// 设置是否为删除模式
		if (this.deleteMode) {
			ib.setVisibility(View.VISIBLE);
		} else {
			ib.setVisibility(View.GONE);
		}

		// The position tag is rewritten on every bind so a recycled button acts on the row it now
		// shows.
		ib.setTag(position);
		ivMsg.setTag(position);
		ivPhone.setTag(position);
		ib.setOnClickListener(this);
		ivPhone.setOnClickListener(this);
		ivMsg.setOnClickListener(this);

		return convertView;
	}

	// 头像加载器
	BitmapUtils imageLoader;

	// 是否为删除模式
	private boolean deleteMode = false;

	/**
	 * @return deleteMode
	 */
	public boolean getDeleteMode() {
		return deleteMode;
	}

	/**
	 * @param deleteMode
	 *            要设置的 deleteMode
	 */
	public void setDeleteMode(boolean deleteMode) {
		this.deleteMode = deleteMode;
		// Refreshing rebinds the visible rows, so the dismiss buttons appear or disappear at once.
		notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.item_ex_manager_img_phone:// 打电话
			// ACTION_DIAL opens the dialer with the number filled in; placing the call is left to
			// the user.
			Intent it = new Intent(Intent.ACTION_DIAL);
			it.setData(Uri.parse("tel:" + getItem(position).getMobile()));
			context.startActivity(it);
			break;
		case R.id.item_ex_manager_img_msg:// 发消息
			// Chat opens only when an IM user id is present. A null or empty id makes the tap do
			// nothing.
			if (getItem(position).getImUserId() != null
					&& !"".equals(getItem(position).getImUserId())) {
				RongImManager.startPrivateChat(context, getItem(position)
						.getImUserId(), getItem(position).getUsername(), Uri
						.parse(getItem(position).getAvatar_img()));
			}
			break;
		case R.id.item_ex_manager_imgbtn:// 解雇
			confirmDelete(position, getItem(position).getUserid());
			break;
		}

	}

	private void confirmDelete(int position, String userid) {
		MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(context);
		builder.setTitle("从此解雇");
		builder.setMessage("你确定解雇该专属经理？");
		// The position and user id are fixed when the dialog is built, not when the button is
		// pressed.
		builder.setPositiveButton("确定", new DeleteConfirmListener(this,
				position, userid));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * 删除指定位置的经理
	 * 
	 * @param userid
	 */
	final void deleteVip(final int position, String userid) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("vipUserid", userid);
		// The acting user's id is read from SharedPrefs under s_user_id, with 0 as the fallback
		// argument, and sent as text.
		params.addBodyParameter("userid",
				new StringBuilder().append(
						SharedPrefs.getInt(context, "s_user_id", 0)).toString());
		new RequestHelper().getInstance().sendRequest(
				HttpMethod.POST,
				"http://www.server.example/api/usersVipStoreAction.do?action=delete",
				params, context, new DeleteVipCallback(this, position));
	}

}
