/*
 * Adapter for incoming friend requests. Each row shows the requester's avatar, nickname and
 * verification message, with accept and ignore buttons. Both buttons carry the request bean as
 * their plain tag, and their listeners call acceptFriendRequest or ignoreFriendRequest. Those
 * methods POST the session user's id and token with the request id, and the reply goes to
 * AcceptRequestCallback or IgnoreRequestCallback. The callbacks cast the context to
 * InformationActivity and remove the row from its infoAdapter, so this adapter is meant to be that
 * activity's infoAdapter.
 */
package com.zq.xixili.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zq.xixili.base.BaseListAdapter;
import com.frame.util.ViewHolder;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zq.xixili.R;
import com.zq.xixili.bean.InforBean;
import com.zq.xixili.bean.UserBean;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.CircleImageView;

import java.util.List;

public class InformationAdapter extends BaseListAdapter<InforBean.InforUser> {
	public InformationAdapter(Context context,
			List<InforBean.InforUser> list) {
		super(context, list);
		this.imageLoader = new BitmapUtils(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(this.context,
					R.layout.layout_information_item, null);
		}
		CircleImageView civInforPhoto = ViewHolder.get(convertView,
				R.id.civ_infor_photo);//头像
		TextView tvInforName = ViewHolder.get(convertView, R.id.tv_infor_name);//用户名
		TextView tvInforMessage = ViewHolder.get(convertView, R.id.tv_infor_message);//验证信息
		TextView tvInforAccept = ViewHolder.get(convertView, R.id.tv_infor_accept);//接受
		TextView tvInforCancel = ViewHolder.get(convertView, R.id.tv_infor_cancel);//拒绝

		InforBean.InforUser inforUser = getItem(position);
		this.imageLoader.display(civInforPhoto, inforUser.avatar_img);
		tvInforName.setText(inforUser.usernick);
		tvInforMessage.setText(inforUser.message);
		// Tags and listeners are reset on every bind; otherwise a recycled row would act on the
		// request it showed before.
		tvInforAccept.setTag(inforUser);
		tvInforCancel.setTag(inforUser);
		tvInforAccept.setOnClickListener(new AcceptClickListener(this));
		tvInforCancel.setOnClickListener(new IgnoreClickListener(this));
		return convertView;
	}

	/**
	 * 接受好友请求
	 * 
	 * @param inforUser
	 */
	void acceptFriendRequest(InforBean.InforUser inforUser) {
		// Needs a logged-in session, because the user id and token sent with the request come from
		// UserSession.
		UserBean.User user = UserSession.getCurrentUser().data;
		RequestParams requestParams = new RequestParams();
		// The StringBuilder turns the id into its string form for the form body.
		requestParams.addBodyParameter("user",
				new StringBuilder().append(user.getUserid()).toString());
		requestParams.addBodyParameter("SEM_LOGIN_TOKEN", user.getToken());
		requestParams.addBodyParameter("id",
				new StringBuilder().append(inforUser.id).toString());
		// Accepting also sends the requester's userid as friendUserid; ignoring sends only the
		// request id.
		requestParams.addBodyParameter("friendUserid",
				new StringBuilder().append(inforUser.userid).toString());
		new RequestHelper().getInstance()
				.sendRequest(
						HttpMethod.POST,
						"http://www.server.example/api/userShakeAction.do?action=save",
						requestParams, context, new AcceptRequestCallback(this,
								inforUser));
	}

	/**
	 * 忽略好友请求
	 * 
	 * @param inforUser
	 */
	void ignoreFriendRequest(InforBean.InforUser inforUser) {
		UserBean.User user = UserSession.getCurrentUser().data;
		RequestParams requestParams = new RequestParams();
		requestParams.addBodyParameter("user",
				new StringBuilder().append(user.getUserid()).toString());
		requestParams.addBodyParameter("SEM_LOGIN_TOKEN", user.getToken());
		requestParams.addBodyParameter("id",
				new StringBuilder().append(inforUser.id).toString());
		new RequestHelper()
				.getInstance()
				.sendRequest(
						HttpMethod.POST,
						"http://www.server.example/api/userShakeAction.do?action=delete",
						requestParams, context, new IgnoreRequestCallback(this,
								inforUser));
	}

	private BitmapUtils imageLoader;
}
