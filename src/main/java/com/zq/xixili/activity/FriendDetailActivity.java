/*
 * Shows one friend from the "friend" extra and offers a private chat, plus a more-menu whose only
 * working item deletes the friend. The title bar's right button gets a FriendDetailClickListener
 * holding this activity, and the popup reports taps back to onItemClick. Deleting sends the
 * friend's record id with the login token and leaves the response to FriendDeleteCallback.
 */
package com.zq.xixili.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.frame.inject.annotation.ViewInject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zq.xixili.R;
import com.zq.xixili.bean.FriendBean;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.RongImManager;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.CircleImageView;
import com.zq.xixili.view.GridChoicePopup;

/**
 * 
 * @ClassName: FriendDetailActivity
 * 好友详情
 */
public class FriendDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener{
	@Override
	protected int getLayoutId() {
		return R.layout.activity_friend_detail;
	}

	private GridChoicePopup menuPopup;
	@ViewInject(id = R.id.civ_fd_photo)
	private CircleImageView photoView;
	@ViewInject(id = R.id.tv_fd_usernick)
	private TextView nickView;
	@ViewInject(id = R.id.tv_fd_userid)
	private TextView idView;
	private BitmapUtils imageLoader;
	private FriendBean.Friend friend;
	@ViewInject(id = R.id.btn_fd_chat, click = "onClick")
	private Button chatButton;

	@Override
	protected void initViews() {
		setTitleAndLeftButton(getString(R.string.title_activity_friend_detail),	true);
		setTitleBarColor(getResources().getColor(R.color.bg_title));
		// Unlike the call in FriendActivity, this overload takes the listener first and the
		// drawable second.
		setRightImageButton(new FriendDetailClickListener(FriendDetailActivity.this), R.drawable.selector_title_ib_right_more, 15, 10, 15, 10);
		imageLoader = new BitmapUtils(this);
		Intent intent = getIntent();
		// Must be present: every later field read, and both the chat and delete actions, use it.
		friend = (FriendBean.Friend) intent.getSerializableExtra("friend");
		imageLoader.display(photoView, friend.icon);
		nickView.setText(friend.friendName);
		// Shows the friend field, not id; id is the value deleteFriend sends.
		idView.setText("猎娱号："+friend.friend);
	}
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_fd_chat:
			// Opens the chat with the friend's IM user id, display name and icon as a URI.
			RongImManager.startPrivateChat(FriendDetailActivity.this, friend.imUserId, friend.friendName, Uri.parse(friend.icon));
			break;

		default:
			break;
		}
	}

	/**
	 * Order matters, because onItemClick maps positions 0, 1 and 2 to these titles.
	 */
	private String[] menuTitles = new String[]{"发送该名片", "举报","删除"};
	private int[] menuIcons = new int[]{
			R.drawable.icon_feiji, R.drawable.icon_feiji,R.drawable.icon_feiji
	};
	
	/**
	 * The popup is built once and reused, centred on the content view.
	 */
	final void showMenu(){
		if(menuPopup == null){
			menuPopup = new GridChoicePopup(context, menuTitles, menuIcons, this);
		}
		menuPopup.showAtLocation(AppUtils.getContentView((Activity) context), Gravity.CENTER, 0, 0);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 and 1 only show a "not yet available" toast; only 2 acts.
		switch (position) {
		case 0:
			showToast("暂未开通！");
			break;
		case 1:
			showToast("暂未开通！");
			break;
		case 2:
			deleteFriend();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends friend.id as Ids, with the token of the user currently held by UserSession.
	 */
	private void deleteFriend(){
		RequestParams params = new RequestParams();
		params.addBodyParameter("Ids", friend.id+"");
		params.addBodyParameter("SEM_LOGIN_TOKEN", UserSession.getCurrentUser().data.getToken());
		new RequestHelper().getInstance().sendRequest(
				HttpMethod.GET, 
				"http://www.nightlife.example/portal/friendAction.do?action=delete", 
				params, 
				context, 
				new FriendDeleteCallback(FriendDetailActivity.this));
	}
}
