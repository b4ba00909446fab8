/*
 * Password-reset screen. The user enters a phone number, can ask for a verification code, and then
 * submits the code with a new password typed twice. Each field is checked in turn before anything
 * is sent, and both password entries are sent as MD5 hex digests, never as plain text.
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
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.base.BaseActivity;

import org.apache.commons.codec.digest.DigestUtils;

public class ForgetActivity extends BaseActivity {
	
	@ViewInject(R.id.ib_back)
	private ImageButton btnBack;
	@ViewInject(R.id.btn_forget_submit)
	private Button btnSubmit;
	@ViewInject(R.id.et_fgusername)
	private EditText etUsername;
	@ViewInject(R.id.et_fgverifycode)
	EditText etVerifyCode;
	@ViewInject(R.id.btn_fgsendverify)
	Button btnSendVerify;
	@ViewInject(R.id.et_fg_password)
	private EditText etPassword;
	@ViewInject(R.id.et_fg_newpassword)
	private EditText etNewPassword;
	
	/**
	 * Starts the screen with no extras, so it needs no state from the caller.
	 */
	public static void start(Context context) {
		context.startActivity(new Intent(context, ForgetActivity.class));
	}

	@Override
	protected void initData() {
		setContentView(R.layout.activity_forget);
		ViewUtils.inject(this);
	}

	@Override
	protected void initView() {
		this.btnBack.setOnClickListener(this);
		this.btnSubmit.setOnClickListener(this);
		btnSendVerify.setOnClickListener(this);
	}

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		case R.id.btn_fgsendverify:
			sendVerifyCode();
			break;
		case R.id.btn_forget_submit:
			submit();
			break;
		default:
			break;
		}
	}

	private void submit() {
		String username = etUsername.getText().toString();
		String verifyCode = etVerifyCode.getText().toString();
		String password = etPassword.getText().toString();
		String newPassword = etNewPassword.getText().toString();
		// Checks run in a fixed order and stop at the first failure with a toast, so no request is
		// sent until every field is filled and both passwords match.
		if(TextUtils.isEmpty(username)) {
			showToast("请输入手机号！");
		} else if(TextUtils.isEmpty(verifyCode)) {
			showToast("请输入验证码！");
		} else if(TextUtils.isEmpty(password)) {
			showToast("请输入密码！");
		} else if(TextUtils.isEmpty(newPassword)) {
			showToast("请输入重复密码！");
		} else if(!newPassword.equals(password)) {
			showToast("输入密码不一致请重新输入！");
		} else {
			// md5Hex returns a 32-character lowercase hex string.
			String passwordMd5 = DigestUtils.md5Hex(password);
			String newPasswordMd5 = DigestUtils.md5Hex(newPassword);
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile", username);
			params.addBodyParameter("captchas", verifyCode);
			params.addBodyParameter("password", passwordMd5);
			params.addBodyParameter("newpassword", newPasswordMd5);
			// The reset is sent as a POST; ResetPasswordCallback handles the reply.
			sendRequest(HttpMethod.POST,
					"http://www.shop.example/app/registerAction.do?action=update",
					params, new ResetPasswordCallback(this));
		}
		
	}

	private void sendVerifyCode() {
		if(TextUtils.isEmpty(etUsername.getText().toString())) {
			showToast("请输入手机号！");
		} else {
			// The button is disabled before the request goes out, so repeated taps cannot send
			// several code requests while one is pending.
			btnSendVerify.setEnabled(false);
			RequestParams params = new RequestParams();
			params.addBodyParameter("mobile", etUsername.getText().toString());
			sendRequest(HttpMethod.POST,
					"http://www.shop.example/app/registerAction.do?action=list",
					params, new ResetVerifyCodeCallback(this));
		}
		
	}

}
