package com.zq.xixili;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.c.a.f_2;
import com.c.a.h.a.d_2;
import com.zq.xixili.base.BaseActivity;

public class ForgetActivity extends BaseActivity {
	
	@d_2(a = R.id.ib_back)
	private ImageButton btnBack;
	@d_2(a = R.id.btn_forget_submit)
	private Button btnSubmit;
	@d_2(a = R.id.et_fgusername)
	private EditText etUsername;
	@d_2(a = R.id.et_fgverifycode)
	EditText etVerifyCode;
	@d_2(a = R.id.btn_fgsendverify)
	Button btnSendVerify;
	@d_2(a = R.id.et_fg_password)
	private EditText etPassword;
	@d_2(a = R.id.et_fg_newpassword)
	private EditText etNewPassword;
	
	public static void start(Context context) {
		context.startActivity(new Intent(context, ForgetActivity.class));
	}

	@Override
	protected void initData() {
		setContentView(R.layout.activity_forget);
		f_2.a(this);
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
			String base64String = d.a.a.a.b.a_2.c(password);
			String password1 = base64String;
			String newBase64String = d.a.a.a.b.a_2.c(newPassword);
			String newPassword1 = newBase64String;
			com.c.a.e.d_2 params = new com.c.a.e.d_2();
			params.c("mobile", username);
			params.c("captchas", verifyCode);
			params.c("password", password1);
			params.c("newpassword", newPassword1);
			sendRequest(com.c.a.e.b.c_2.a_2.POST,
					"http://www.shop.example/app/registerAction.do?action=update",
					params, new ResetPasswordCallback(this));
		}
		
	}

	private void sendVerifyCode() {
		if(TextUtils.isEmpty(etUsername.getText().toString())) {
			showToast("请输入手机号！");
		} else {
			btnSendVerify.setEnabled(false);
			com.c.a.e.d_2 params = new com.c.a.e.d_2();
			params.c("mobile", etUsername.getText().toString());
			sendRequest(com.c.a.e.b.c_2.a_2.POST,
					"http://www.shop.example/app/registerAction.do?action=list",
					params, new VerifyCodeCallback2(this));
		}
		
	}

}
