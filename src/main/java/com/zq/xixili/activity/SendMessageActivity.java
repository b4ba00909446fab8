/*
 * Composes a message to another user and posts it with the current user's id and login token.
 * initViews reads the friendUserid and type extras and prefills the text with a fixed greeting
 * plus the user's nickname. Cancel empties the text and hides itself; submit calls sendMessage,
 * and SendMessageCallback handles the reply.
 */
package com.zq.xixili.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.frame.inject.annotation.ViewInject;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zq.xixili.R;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.UserSession;

public class SendMessageActivity extends BaseActivity
{
	@ViewInject(id =R.id.et_sendmsg_content) private EditText contentEditText;
	@ViewInject(id =R.id.tv_sendmsg_cancel,click="onClick") TextView cancelTextView;
	@ViewInject(id =R.id.btn_sendmsg_submit, click="onClick") private Button submitButton;
	private String friendUserId;
	private String messageType;
	@Override
	protected int getLayoutId()
	{
		return R.layout.activity_send_message;
	}

	@Override
	protected void initViews()
	{
		setTitleAndLeftButton(getString(R.string.title_activity_send_message), true);
		Intent intent=getIntent();
		friendUserId=intent.getStringExtra("friendUserid");
		messageType=intent.getStringExtra("type");
		// Assumes a logged-in session: getCurrentUser().data is dereferenced directly here and in
		// sendMessage.
		contentEditText.setText("我是"+UserSession.getCurrentUser().data.getUsernick());
		contentEditText.addTextChangedListener(new SendMessageTextWatcher(this));
	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.tv_sendmsg_cancel:
			contentEditText.setText("");
			cancelTextView.setVisibility(View.INVISIBLE);
			break;
		case R.id.btn_sendmsg_submit:
			sendMessage();
			break;

		default:
			break;
		}
	}

	private void sendMessage()
	{
		RequestParams params = new RequestParams();
		params.addBodyParameter("user", UserSession.getCurrentUser().data.getUserid()+"");
		params.addBodyParameter("SEM_LOGIN_TOKEN", UserSession.getCurrentUser().data.getToken());
		params.addBodyParameter("friendUserid", friendUserId);
		params.addBodyParameter("type", messageType);
		// The text is read at tap time, so any edit made before the submit is sent;
		// ShakePlayerActivity supplies type "1".
		params.addBodyParameter("message", contentEditText.getText().toString());
		new RequestHelper().getInstance().sendRequest(HttpMethod.POST,
				"http://www.server.example/app/lyUserShakeAction.do?action=custom", params, context,
				new SendMessageCallback(this));
	}

}
