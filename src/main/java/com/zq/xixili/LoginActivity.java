/*
 * Login screen. It checks that a phone number and password were entered, sends the MD5 hex digest
 * of the password with the username, and leaves the reply to LoginCallback. Links open the
 * register and password-reset screens with a slide transition. loadFriends requests the friend
 * list for the user held by UserSession, and request sends a call only when AppUtils reports a
 * network.
 */
package com.zq.xixili;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.bean.UserBean;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.UserSession;

import org.apache.commons.codec.digest.DigestUtils;

public class LoginActivity extends BaseActivity {

	private static final String TAG = "LoginActivity";

	@ViewInject(R.id.et_username)
	private EditText etUsername;
	@ViewInject(R.id.et_password)
	private EditText etPassword;
	@ViewInject(R.id.btn_login)
	private Button btnLogin;
	@ViewInject(R.id.tv_registe)
	private TextView tvRegister;
	@ViewInject(R.id.tv_forget)
	private TextView tvForget;
	DbUtils cache;

	private String cipherText = "CTXR/Mzp80NBWSipJXq6IxS270M0pmJ4nQ84ibzUlDJjYnV0AwwwgoUx4Z2KWlszEcNlwnlfTf0=";

	@Override
	protected void initData() {
		setContentView(R.layout.activity_login);
		ViewUtils.inject(this);
		// The DbUtils handle is created once the layout and views are ready.
		cache = DbUtils.create(this);
	}

	@Override
	protected void initView() {
		this.tvRegister.setOnClickListener(this);
		this.tvForget.setOnClickListener(this);
		this.btnLogin.setOnClickListener(this);
	}

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.btn_login:
			attemptLogin();
			break;
		case R.id.tv_registe:
			RegisterActivity.start(this);
			// The slide animation is applied right after the next screen starts, so it runs for
			// that change of screen.
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		case R.id.tv_forget:
			ForgetActivity.start(this);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			break;
		default:
			break;
		}
	}

	private void attemptLogin() {
		String username = etUsername.getText().toString();
		String password = etPassword.getText().toString();

		// An empty field shows a toast and sends nothing.
		if (TextUtils.isEmpty(username)) {
			showToast("请输入手机号！");
		} else if (TextUtils.isEmpty(password)) {
			showToast("请输入密码！");
		} else {
			String passwordMd5 = DigestUtils.md5Hex(password);
			RequestParams params = new RequestParams();
			params.addBodyParameter("username", username);
			params.addBodyParameter("password", passwordMd5);
			request(HttpMethod.POST,
					"http://www.shop.example/app/accountAction.do?action=login",
					params, new LoginCallback(this, passwordMd5, username));
		}
	}

	/**
	 * UserSession must already hold a user with data, because both are dereferenced before the
	 * request is sent. Here the token is sent as a body parameter, while HeartbeatService appends
	 * it to the URL.
	 */
	final void loadFriends() {
		UserBean.User user = UserSession.getCurrentUser().data;
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", user.getUserid() + "");
		params.addBodyParameter("SEM_LOGIN_TOKEN", user.getToken());
		new RequestHelper()
				.getInstance()
				.sendRequest(
						HttpMethod.GET,
						"http://www.shop.example/portal/friendAction.do?action=list",
						params, this, new FriendListCallback(this));
	}

	protected void request(HttpMethod method, String url,
			RequestParams params, RequestCallBack<String> callback) {
		HttpUtils client = new HttpUtils();
		// A cache expiry of 0 makes every call reach the server instead of returning a cached
		// reply.
		client.configCurrentHttpCacheExpiry(0L);
		LogUtils.allowD = true;
		// the parameters carry credentials, so only the URL is logged
		if (params == null) {
			params = new RequestParams();
		}
		// A network type of 0 is treated as no connection: a toast is shown and the callback is
		// never called.
		if (AppUtils.getNetworkType(context) == 0) {
			showToast(getString(R.string.network_fail));
		} else {
			LogUtils.d(url);
			client.send(method, url, params, callback);
		}
	}

}
