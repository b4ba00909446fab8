/*
 * Lets the signed-in user view and edit their avatar, nickname, birthday, gender and tags. Each
 * row click opens a dialog or another screen. Confirmed values go through uploadField, which posts
 * one field per request tagged with a numeric field type. Changing the avatar is a chain of
 * activity results: a gallery pick (100) or a camera shot (101) feeds into a crop (102). The
 * crop's bitmap is saved locally and then uploaded through QiniuUploader.
 */
package com.zq.xixili.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.frame.inject.annotation.ViewInject;
import com.frame.util.StringUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zq.xixili.R;
import com.zq.xixili.bean.UserBean;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.Globals;
import com.zq.xixili.util.QiniuUploader;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.CircleImageView;
import com.zq.xixili.view.GridChoicePopup;
import com.zq.xixili.view.MessageDialog.MessageDialogBuilder;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AccountActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Every row routes its click to onClick by name through the injection annotation.
	 */
	@ViewInject(id = R.id.rl_my_account_photo, click = "onClick")
	public RelativeLayout photoRow;
	@ViewInject(id = R.id.rl_my_account_nickname, click = "onClick")
	public RelativeLayout nicknameRow;
	@ViewInject(id = R.id.rl_my_account_age, click = "onClick")
	public RelativeLayout ageRow;
	@ViewInject(id = R.id.rl_my_account_sex, click = "onClick")
	public RelativeLayout sexRow;
	@ViewInject(id = R.id.rl_my_account_tags, click = "onClick")
	public RelativeLayout tagsRow;

	@ViewInject(id = R.id.civ_account_photo)
	public CircleImageView avatarView; 

	@ViewInject(id = R.id.tv_my_account_nickname)
	public TextView nicknameText;
	@ViewInject(id = R.id.tv_my_account_sex)
	public TextView sexText;
	@ViewInject(id = R.id.tv_my_account_age)
	public TextView ageText;
	@ViewInject(id = R.id.tv_my_account_tags)
	public TextView tagsText;

	private GridChoicePopup photoPopup;
	public UserBean userBean;
	/**
	 * Holds the camera output path between launching the camera and receiving its result. After a
	 * crop it is overwritten with the path of the saved cropped file.
	 */
	String photoPath;
	/**
	 * The order matters: onItemClick treats position 0 as the album entry and position 1 as the
	 * camera entry. pickIcons must line up index for index.
	 */
	private String[] pickItems = new String[] { "相册", "拍照" };
	private int[] pickIcons = new int[] { R.drawable.icon_my_album,
			R.drawable.icon_my_camera };
	Handler handler = new AccountHandler(this);

	/**
	 * Re-renders the tag text from userBean every time the screen resumes, joined with commas. A
	 * null or empty tag list leaves the current text as it is.
	 */
	@Override
	protected void onResume() {
		if (userBean.data.getTags() != null && userBean.data.getTags().size() > 0) {
			tagsText.setText(userBean.data.getTagsStr(","));
		}
		super.onResume();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_account;
	}

	@Override
	protected void initViews() {
		setTitleAndLeftButton(getString(R.string.title_activity_account), true);
		BitmapUtils imageLoader = new BitmapUtils(AccountActivity.this);
		// If there is no current user, none of the fields are filled in. The dialogs still
		// dereference userBean.
		userBean = UserSession.getCurrentUser();
		if (userBean != null) {
			// A non-empty Globals.uploadedAvatarPath takes priority over the avatar stored on the
			// user record.
			imageLoader
					.display(avatarView, TextUtils.isEmpty(Globals.uploadedAvatarPath) ?
							userBean.data.getAvatar_img() : Globals.uploadedAvatarPath);
			nicknameText.setText(userBean.data.getUsernick());
			// A gender of 0 shows as female and any other value shows as male. showSexDialog uses
			// the same rule.
			sexText.setText("0".equals(userBean.data.getGender() + "") ? "女"
					: "男");
			ageText.setText(userBean.data.getBirthday());
		}
		
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_my_account_photo:
			showPhotoDialog();
			break;
		case R.id.rl_my_account_nickname:
			showNicknameDialog();
			break;
		case R.id.rl_my_account_sex:
			showSexDialog();
			break;
		case R.id.rl_my_account_age:
			showBirthdayDialog();
			break;
		case R.id.rl_my_account_tags:
			openActivity(TagSelectionActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * The popup is created on first use and reused afterwards. This activity is its item-click
	 * listener, so choices arrive in onItemClick.
	 */
	private void showPhotoDialog() {
		if (photoPopup == null)
			photoPopup = new GridChoicePopup(context, pickItems, pickIcons,
					AccountActivity.this);
		photoPopup.showAtLocation(
				AppUtils.getContentView((Activity) context), Gravity.CENTER, 0,
				0);
	}

	/**
	 * The caller's request code decides which branch of onActivityResult handles the result.
	 */
	private void pickImage(int requestCode) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			pickImage(100);
			break;
		case 1:
			// The photo is stored in the app directory. Its file name is a 17-digit timestamp with
			// milliseconds, so two shots rarely clash.
			String rootFile = AppUtils.getAppDirectory() + "/";
			if (StringUtils.isEmpty(rootFile)) {
				showToast("无法保存照片，请检查SD卡是否挂载");
				return;
			}
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMddHHmmssSSS");
			String imageName = dateFormat.format(new Date());
			imageName += ".jpg";
			Uri imageUri = Uri.fromFile(new File(rootFile, imageName));
			// Saved so that the 101 result can find the file; the camera returns no data for
			// EXTRA_OUTPUT captures.
			photoPath = rootFile + imageName;
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			startActivityForResult(intent, 101);
			break;
		}
	}

	/**
	 * Asks for a square 1:1 crop scaled to 320 by 320. Because return-data is true, the result
	 * arrives as a bitmap in the extras under "data", which is where case 102 reads it.
	 */
	public void cropImage(Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored at every step of the avatar chain.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				if (data != null)
					cropImage(data.getData(), 102);
				break;
			case 101:
				if (!StringUtils.isEmpty(photoPath))
					cropImage(Uri.fromFile(new File(photoPath)), 102);
				break;
			case 102:
				// A bundle without extras skips the save and the upload.
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					photoPath = AppUtils.createImagePath();
					Bitmap bitmap = bundle.getParcelable("data");
					try {
						// Saves at full quality. If the write fails, a toast is shown and nothing
						// is uploaded.
						AppUtils.saveBitmap(photoPath, bitmap, 100);
					} catch (IOException e) {
						showToast("裁剪失败！");
						return;
					}
					// The upload key is a new timestamp name, separate from the local file path.
					// AccountImageCallback receives the key so it can refer to the uploaded image.
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyyMMddHHmmssSSS");
					String imageName = dateFormat.format(new Date());
					imageName += ".jpg";
					QiniuUploader.upload(imageName, photoPath,
							new AccountImageCallback(AccountActivity.this,
									imageName));
				}
				break;
			}
		}
	}

	private void showNicknameDialog() {
		MessageDialogBuilder builder = new MessageDialogBuilder(context);
		builder.setTitle("修改昵称");
		LinearLayout nicknameView = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.dialoy_nickname_item, null);
		final EditText nicknameEdit = (EditText) nicknameView
				.findViewById(R.id.et_my_nickname_edit);
		// Starts the edit box with the current nickname. ConfirmInputListener reads the box when
		// the user confirms.
		nicknameEdit.setText(userBean.data.getUsernick());

		builder.setCustomView(nicknameView);
		builder.setPositiveButton("确定",
				new ConfirmInputListener(AccountActivity.this, nicknameEdit));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	private void showBirthdayDialog() {

		MessageDialogBuilder builder = new MessageDialogBuilder(context);
		builder.setTitle("出生日期");

		LinearLayout dialogView = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.dialoy_date_item, null);
		DatePicker datePicker = (DatePicker) dialogView
				.findViewById(R.id.dp_my_birthday_edit);
		// The same buffer goes to both the date-change listener and the confirm listener. It is
		// the only link between the picker and the confirm action.
		StringBuffer dateBuffer = new StringBuffer();
		DateChangedListener dateListener = new DateChangedListener(
				AccountActivity.this, dateBuffer);

		// A stored birthday is only used when it is exactly 10 characters and split on "-". For
		// example, "1990-05-20" becomes init(1990, 4, 20). Any other value starts the picker on
		// today.
		if (!TextUtils.isEmpty(userBean.data.getBirthday())
				&& userBean.data.getBirthday().length() == 10) {
			String[] dateItem = userBean.data.getBirthday()
					.split("-");
			datePicker.init(Integer.parseInt(dateItem[0]),
					Integer.parseInt(dateItem[1]) - 1, // 月份从0开始，因此需要减一
					Integer.parseInt(dateItem[2]), dateListener);
		} else {
			Calendar calendar = Calendar.getInstance();
			datePicker.init(calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH), dateListener);
		}

		builder.setCustomView(dialogView);
		builder.setPositiveButton("确定",
				new ConfirmDateListener(AccountActivity.this, dateBuffer));
		builder.setNegativeButton("取消", null);

		builder.create().show();
	}

	private void showSexDialog() {

		MessageDialogBuilder builder = new MessageDialogBuilder(context);
		builder.setTitle("性别");
		LinearLayout radioItem = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.dialoy_sex_item, null);
		final RadioGroup group = (RadioGroup) radioItem
				.findViewById(R.id.rg_account_sex_edit);
		RadioButton man = (RadioButton) radioItem
				.findViewById(R.id.rg_account_sex_man);
		RadioButton female = (RadioButton) radioItem
				.findViewById(R.id.rg_account_sex_feman);
		// Pre-selects the button that matches the current gender. The man button is also passed to
		// ConfirmSexListener.
		if (userBean.data.getGender() == 0)
			group.check(female.getId());
		else
			group.check(man.getId());
		builder.setCustomView(radioItem);
		builder.setPositiveButton("确定",
				new ConfirmSexListener(AccountActivity.this, group, man));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}

	/**
	 * Field types: 1 means avatar_img, 2 means usernick, 3 means birthday and 4 means gender. Any
	 * other type sends only the userid and the token. The callback gets the type and value to
	 * handle the result.
	 */
	final void uploadField(int fieldType, String fieldValue) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userid",
				userBean.data.getUserid() + "");
		if (fieldType == 1)
			params.addBodyParameter("avatar_img", fieldValue);
		else if (fieldType == 2)
			params.addBodyParameter("usernick", fieldValue);
		else if (fieldType == 3)
			params.addBodyParameter("birthday", fieldValue);
		else if (fieldType == 4)
			params.addBodyParameter("gender", fieldValue);
		// The login token is sent with every field update.
		params.addBodyParameter(
				"SEM_LOGIN_TOKEN",
				userBean.data.getToken());
		new RequestHelper().getInstance().sendRequest(
				HttpMethod.POST,
				"http://api.nightlife.example/app/accountAction.do?action=save",
				params,
				context,
				new AccountUpdateCallback(AccountActivity.this, fieldType,
						fieldValue));
	}
}
