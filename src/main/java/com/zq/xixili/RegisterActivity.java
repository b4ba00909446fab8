package com.zq.xixili;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.c.a.f_2;
import com.c.a.e.b.c_2;
import com.c.a.h.a.d_2;
import com.zq.xixili.base.BaseActivity;

import d.a.a.a.b.a_2;

public class RegisterActivity extends BaseActivity {

	@d_2(a = R.id.ib_back)
	private ImageButton backButton4;
	@d_2(a = R.id.et_username)
	private EditText usernameInput;
	@d_2(a = R.id.et_verifycode)
	EditText verifyCodeInput;
	@d_2(a = R.id.btn_sendverify)
	Button sendVerifyButton;
	@d_2(a = R.id.et_password)
	private EditText passwordInput;
	@d_2(a = R.id.et_confirmpassword)
	private EditText confirmInput;
	@d_2(a = R.id.btn_register)
	private Button registerButton;
	
	public static void start(Context context) {
		Intent intent = new Intent(context, RegisterActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initData() {
		setContentView(R.layout.activity_register);
		f_2.a(this);
	}

	@Override
	protected void initView() {
		backButton4.setOnClickListener(this);
		sendVerifyButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}
	
	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
			case R.id.ib_back:
				finish();
				break;
			case R.id.btn_sendverify:
				sendVerifyCode();
				break;
			case R.id.btn_register:
				register();
				break;
		}
	}

	private void register() {
		String username = usernameInput.getText().toString();
		String verifyCode = verifyCodeInput.getText().toString();
		String password = passwordInput.getText().toString();
		String confirm = confirmInput.getText().toString();
		if (TextUtils.isEmpty(username)) {
			showToast("请输入手机号！");
			return;
		}
		if (TextUtils.isEmpty(verifyCode)) {
			showToast("请输入验证码！");
			return;
		}
		if (TextUtils.isEmpty(password)) {
			showToast("请输入密码！");
			return;
		}
		if (TextUtils.isEmpty(confirm)) {
			showToast("请输入重复密码！");
			return;
		}
		if (!confirm.equals(password)) {
			showToast("输入密码不一致请重新输入！");
			return;
		}
		password = a_2.c(password);
		confirm= a_2.c(confirm);
		com.c.a.e.d_2 params = new com.c.a.e.d_2();
		params.c("mobile", username);
		params.c("captchas",verifyCode);
		params.c("password", password);
		params.c("confirm", confirm);

		sendRequest(c_2.a_2.POST, "http://www.server.example/app/registerAction.do?action=add", params, new
				RegisterCallback(this));
	}

	private void sendVerifyCode() {
		String mobile = usernameInput.getText().toString();
		if (TextUtils.isEmpty(usernameInput.getText())) {
			showToast("请输入手机号！");
			return;
		}
		sendVerifyButton.setEnabled(false);
		com.c.a.e.d_2 params = new com.c.a.e.d_2();
		params.c("mobile", mobile);
		
		sendRequest(c_2.a_2.POST, "http://www.server.example/app/registerAction.do?action=custom", params,
				new VerifyCodeCallback(this));
	}
	
	
}
