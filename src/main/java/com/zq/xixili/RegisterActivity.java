/*
 * Registers a new user with a mobile number, an SMS code and a password. The send button is
 * disabled first and then posts the number to the custom action. The register button checks that
 * all four fields are filled and that both passwords match, then posts the number, the code and
 * MD5 hex digests of both passwords to the add action. VerifyCodeCallback and RegisterCallback
 * receive the replies.
 */
package com.zq.xixili;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseActivity;

import org.apache.commons.codec.digest.DigestUtils;

public class RegisterActivity extends BaseActivity {

	@ViewInject(R.id.ib_back)
	private ImageButton returnButton;
	@ViewInject(R.id.et_username)
	private EditText usernameInput;
	@ViewInject(R.id.et_verifycode)
	EditText verifyCodeInput;
	@ViewInject(R.id.btn_sendverify)
	Button sendVerifyButton;
	@ViewInject(R.id.et_password)
	private EditText passwordInput;
	@ViewInject(R.id.et_confirmpassword)
	private EditText confirmInput;
	@ViewInject(R.id.btn_register)
	private Button registerButton;
	
	/**
	 * Launches this screen from any Context.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, RegisterActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void initData() {
		setContentView(R.layout.activity_register);
		ViewUtils.inject(this);
	}

	@Override
	protected void initView() {
		returnButton.setOnClickListener(this);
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

	/**
	 * Checks run in field order and stop at the first failure with a toast, so the user sees one
	 * message at a time.
	 */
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
		// Both passwords are hashed to MD5 hex; since they matched, the two digests are equal too.
		password = DigestUtils.md5Hex(password);
		confirm= DigestUtils.md5Hex(confirm);
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", username);
		params.addBodyParameter("captchas",verifyCode);
		params.addBodyParameter("password", password);
		params.addBodyParameter("confirm", confirm);

		sendRequest(HttpRequest.HttpMethod.POST, "http://www.server.example/app/registerAction.do?action=add", params, new
				RegisterCallback(this));
	}

	private void sendVerifyCode() {
		String mobile = usernameInput.getText().toString();
		// An empty number stops here and leaves the button enabled.
		if (TextUtils.isEmpty(usernameInput.getText())) {
			showToast("请输入手机号！");
			return;
		}
		// Disabled before the request so repeated taps cannot send more requests; this class does
		// not enable it again.
		sendVerifyButton.setEnabled(false);
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);
		
		sendRequest(HttpRequest.HttpMethod.POST, "http://www.server.example/app/registerAction.do?action=custom", params,
				new VerifyCodeCallback(this));
	}
	
	
}
