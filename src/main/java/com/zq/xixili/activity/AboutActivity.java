package com.zq.xixili.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.c.a.e.d_2;
import com.f.a.c.c_2;
import com.zq.xixili.R;
import com.zq.xixili.util.AppUpdater;
import com.zq.xixili.util.RequestHelper;

/**
 * 文件描述：关于页面
 */
public class AboutActivity extends BaseActivity {

	@c_2(a = R.id.btn_about_update, b = "onClick")
	Button updateButton;
	@c_2(a = R.id.tv_about_new_tag)
	TextView newTagTextView;

	String[] labels;
	AppUpdater updater;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_about;
	}

	@Override
	protected void initViews() {
		setTitleAndLeftButton(getString(R.string.title_activity_about), true);
		requestVersions();
	}

	private void requestVersions() {
		d_2 params = new d_2();
		new RequestHelper().getInstance().sendRequest(com.c.a.e.b.c_2.a_2.POST,
				"http://api.nightlife.example/app/versionAction.do?action=list",
				params, context, new UpdateCheckCallback(this));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_about_update:
			startUpdate();
			break;
		default:
			break;
		}
	}

	public void startUpdate() {
		updater.showProgressDialog();
	}

}
