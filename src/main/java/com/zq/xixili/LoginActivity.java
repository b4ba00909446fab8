package com.zq.xixili;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.c.a.f_2;
import com.c.a.h.a.d_2;
import com.zq.xixili.base.BaseActivity;
import com.zq.xixili.bean.UserBean;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.UserSession;

public class LoginActivity extends BaseActivity {

	private static final String TAG = "LoginActivity";

	@d_2(a = R.id.et_username)
	private EditText etUsername;
	@d_2(a = R.id.et_password)
	private EditText etPassword;
	@d_2(a = R.id.btn_login)
	private Button btnLogin;
	@d_2(a = R.id.tv_registe)
	private TextView tvRegister;
	@d_2(a = R.id.tv_forget)
	private TextView tvForget;
	com.c.a.b_2 cache;

	private String cipherText = "CTXR/Mzp80NBWSipJXq6IxS270M0pmJ4nQ84ibzUlDJjYnV0AwwwgoUx4Z2KWlszEcNlwnlfTf0=";

	@Override
	protected void initData() {
		setContentView(R.layout.activity_login);
		f_2.a(this);
		cache = com.c.a.b_2.a(this);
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

		if (TextUtils.isEmpty(username)) {
			showToast("请输入手机号！");
		} else if (TextUtils.isEmpty(password)) {
			showToast("请输入密码！");
		} else {
			String base64 = d.a.a.a.b.a_2.c(password);
			com.c.a.e.d_2 params = new com.c.a.e.d_2();
			params.c("username", username);
			params.c("password", base64);
			request(com.c.a.e.b.c_2.a_2.POST,
					"http://www.shop.example/app/accountAction.do?action=login",
					params, new LoginCallback(this, base64, username));
		}
	}

	final void loadFriends() {
		UserBean.User user = UserSession.getCurrentUser().data;
		com.c.a.e.d_2 params = new com.c.a.e.d_2();
		params.c("userId", user.getUserid() + "");
		params.c("SEM_LOGIN_TOKEN", user.getToken());
		new RequestHelper()
				.getInstance()
				.sendRequest(
						com.c.a.e.b.c_2.a_2.GET,
						"http://www.shop.example/portal/friendAction.do?action=list",
						params, this, new FriendListCallback(this));
	}

	protected void request(com.c.a.e.b.c_2.a_2 method, String url,
			com.c.a.e.d_2 params, com.c.a.e.a.d_2<String> callback) {
		com.c.a.c_2 request = new com.c.a.c_2();
		request.b(0L);
		com.c.a.g.d_2.b = true;
		// the parameters carry credentials, so only the URL is logged
		if (params == null) {
			params = new com.c.a.e.d_2();
		}
		if (AppUtils.getNetworkType(context) == 0) {
			showToast(getString(R.string.network_fail));
		} else {
			com.c.a.g.d_2.a(url);
			request.a(method, url, params, callback);
		}
	}

}
