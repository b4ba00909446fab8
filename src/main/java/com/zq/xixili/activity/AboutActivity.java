/*
 * Shows the about screen. On setup it posts an empty version-list request, and UpdateCheckCallback
 * handles the reply with a reference to this activity. The update button goes through onClick to
 * startUpdate, which hands off to the updater field.
 */
package com.zq.xixili.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.frame.inject.annotation.ViewInject;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zq.xixili.R;
import com.zq.xixili.util.AppUpdater;
import com.zq.xixili.util.RequestHelper;

/**
 * 文件描述：关于页面
 */
public class AboutActivity extends BaseActivity {

	@ViewInject(id = R.id.btn_about_update, click = "onClick")
	Button updateButton;
	@ViewInject(id = R.id.tv_about_new_tag)
	TextView newTagTextView;

	String[] versions;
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
		RequestParams params = new RequestParams();
		// The request body has no parameters. The callback gets this activity so it can act on the
		// version list.
		new RequestHelper().getInstance().sendRequest(HttpMethod.POST,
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

	/**
	 * Expects updater to be assigned before the button is pressed, because this class never
	 * assigns it itself.
	 */
	public void startUpdate() {
		updater.showProgressDialog();
	}

}
