/*
 * Second step of the exclusive-manager application: takes the text fields gathered earlier from
 * intent extras, has the user supply front and back ID card photos, and posts both photos and the
 * text fields to submitUrl as one POST. Tapping either photo area opens a popup whose item
 * listener starts a picker or crop activity. The result returns to onActivityResult under a
 * request code: 1103–1105 fill the front photo and 1106–1108 fill the back. Each handled result
 * writes a recompressed image to a new file, stores its path and shows a preview. The two paths
 * survive instance-state saves, and submit will not upload until both are set.
 */
package com.zq.xixili.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.frame.inject.annotation.ViewInject;
import com.frame.util.BitmapHelper;
import com.frame.util.StringUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.zq.xixili.R;
import com.zq.xixili.bean.gettoplaylistbean;
import com.zq.xixili.constants.FormKeys;
import com.zq.xixili.constants.RequestCodes;
import com.zq.xixili.util.AppUtils;
import com.zq.xixili.util.RequestHelper;
import com.zq.xixili.util.UserSession;
import com.zq.xixili.view.GridChoicePopup;
import com.zq.xixili.view.MessageDialog;

import java.io.File;
import java.io.IOException;

/**
 * 功能 : 申请贵宾专员第二步
 */
public class ApplyForExclusiveManagerSecondActivity extends BaseActivity {
    /**
     * Each bound view names its layout id; those with click = "onClick" also route clicks to onClick
     * below.
     */
    @ViewInject(id = R.id.activity_apply_for_exclusive_manager_second_ll_front, click = "onClick")
    private LinearLayout llFront;
    /**
     * Preview of the front photo, decoded from the saved file after each handled front result.
     */
    @ViewInject(id = R.id.activity_apply_for_exclusive_manager_second_img_front)
    private ImageView imgFront;
    @ViewInject(id = R.id.activity_apply_for_exclusive_manager_second_ll_back, click = "onClick")
    private LinearLayout llBack;
    @ViewInject(id = R.id.activity_apply_for_exclusive_manager_second_img_back)
    private ImageView imgBack;
    @ViewInject(id = R.id.activity_apply_for_exclusive_manager_second_btn_submit, click = "onClick")
    private Button btnSubmit;

    /**
     * Built lazily on the first tap and reused after that; backPopup works the same way for the
     * back photo.
     */
    private GridChoicePopup frontPopup;
    private GridChoicePopup backPopup;


    /**
     * Path of the compressed front image file. It stays null until a front result is handled or
     * restored, and uploadApply sends the file at this path.
     */
    String frontPicPath;
    String backPicPath;

    /**
     * Fields from the first step, read once in loadIntentExtras. Any missing extra leaves its
     * field null.
     */
    private String introduction;// 详细个人简历
    private String idCard;
    private String alipayAccount;
    private String alipayName;
    private String bankNumber;
    private String bankName;
    private String bankUserName;
    /**
     * Must have been passed in the intent, because uploadApply calls bar.getBarid() without a null
     * check.
     */
    private gettoplaylistbean.barslists bar;

    private String submitUrl = "https://www.server.example/app/lyUsersVipApplyAction.do?action=add";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_for_exclusive_manager_second;
    }

    @Override
    protected void initViews() {
        setTitleAndLeftButton(getString(R.string.apply_for_exclusive_manager), true);

        loadIntentExtras();

    }


    private void loadIntentExtras() {
        introduction = getIntent().getStringExtra(FormKeys.INFO_KEY);
        idCard = getIntent().getStringExtra(FormKeys.ID_CARD_KEY);
        alipayAccount = getIntent().getStringExtra(FormKeys.ALIPAY_KEY);
        alipayName = getIntent().getStringExtra(FormKeys.ALIPAY_NAME_KEY);
        bankNumber = getIntent().getStringExtra(FormKeys.BANK_NUMBER_KEY);
        bankName = getIntent().getStringExtra(FormKeys.BANK_NAME_KEY);
        bankUserName = getIntent().getStringExtra(FormKeys.BANK_USER_NAME_KEY);
        bar = (gettoplaylistbean.barslists) getIntent().getSerializableExtra(FormKeys.BARS_LIST_KEY);
    }

    /**
     * Receives clicks from the three views whose ViewInject annotation names "onClick".
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_apply_for_exclusive_manager_second_ll_front:
                showFrontPicker();
                break;

            case R.id.activity_apply_for_exclusive_manager_second_ll_back:
                showBackPicker();
                break;

            case R.id.activity_apply_for_exclusive_manager_second_btn_submit:
                submit();
                break;

            default:
                break;
        }
    }

    /**
     * Checks only the two photo paths, since the text fields arrive already filled from the first
     * step. An empty or null path blocks the upload with a toast.
     */
    private void submit() {

        // 身份证照片
        if (StringUtils.isEmpty(frontPicPath)
                || StringUtils.isEmpty(backPicPath)) {
            showToast("请上传身份证照片");
            return;
        }

        // --- 提交申请 ---
        uploadApply();

    }

    /**
     * Builds a multipart body from the session user id, the bar id, the step-one fields and the
     * two image files. The response goes to ApplySubmitCallback, which receives this activity.
     */
    private void uploadApply() {
        RequestParams params = new RequestParams();
        // Appending "" turns the user id into the String that addBodyParameter takes.
        params.addBodyParameter("userid", UserSession.getCurrentUser().getData().getUserid()+"");
        params.addBodyParameter("barid", bar.getBarid());
        params.addBodyParameter("introduction", introduction);
        params.addBodyParameter("idcard", idCard);
        params.addBodyParameter("alipayaccount", alipayAccount);
        params.addBodyParameter("bankCard", bankNumber);
        params.addBodyParameter("alipayAccountName", alipayName);
        params.addBodyParameter("bankCardDeposit", bankName);
        params.addBodyParameter("bankCardUsername", bankUserName);
        // The file is opened from the stored path, so the image written in onActivityResult must
        // still exist when the request is sent.
        params.addBodyParameter("idcardImagesFile", new File(frontPicPath));
        params.addBodyParameter("idcardImagesFileBack", new File(backPicPath));
        new RequestHelper().getInstance().sendRequest(HttpMethod.POST, submitUrl, params, context, new ApplySubmitCallback(this));
    }

    // --- pic stuff
    void startPickImage(int pickType) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, pickType);
    }



    /**
     * Both arrays are in the same order, so index 0 is the album entry and index 1 is the camera
     * entry for PhotoPickerItemListener.
     */
    private void showFrontPicker() {
        if (frontPopup == null) {
            String[] texts = {"相册", "拍照"};
            int[] images = {R.drawable.icon_album, R.drawable.icon_camera};
            frontPopup = new GridChoicePopup(context,
                    texts, images, new PhotoPickerItemListener(this));
        }
        // Centred over the activity's content view. The cast requires context to be an Activity.
        frontPopup.showAtLocation(AppUtils.getContentView((Activity) context), Gravity.CENTER, 0, 0);
    }



    private void showBackPicker() {
        if (backPopup == null) {
            String[] texts = {"相册", "拍照"};
            int[] images = {R.drawable.icon_album, R.drawable.icon_camera};
            backPopup = new GridChoicePopup(context,
                    texts, images, new BackPhotoPickerItemListener(this));
        }
        backPopup.showAtLocation(AppUtils.getContentView((Activity) context), Gravity.CENTER, 0, 0);
    }




    /**
     * Built with MessageDialogBuilder. Only the positive button has a listener, FinishOkListener,
     * which receives this activity.
     */
    final void showApplySuccessDialog() {
        MessageDialog.MessageDialogBuilder builder = new MessageDialog.MessageDialogBuilder(context);
        builder.setTitle("申请提示");
        builder.setMessage("申请成功！请耐心等待审核。\n审核一过我们将第一时间通知您！");
        builder.setPositiveButton("确定", new FinishOkListener(this));
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }



    // -- start onSaveInstanceState
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only non-empty paths are written, so a photo not yet chosen leaves no key behind.
        super.onSaveInstanceState(outState);
        if (!StringUtils.isEmpty(frontPicPath)) {
            outState.putString(FormKeys.PIC_PATH_TOP_KEY, frontPicPath);
        }
        if (!StringUtils.isEmpty(backPicPath)) {
            outState.putString(FormKeys.PIC_PATH_BACK_KEY, backPicPath);
        }


    }

    /**
     * 如果应用在后台再从后台恢复会调用
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // An absent key gives null, which submit treats as a missing photo.
        frontPicPath = savedInstanceState.getString(FormKeys.PIC_PATH_TOP_KEY);
        backPicPath = savedInstanceState.getString(FormKeys.PIC_PATH_BACK_KEY);
    }


    /**
     * Asks the system crop activity for a 1:1 crop scaled to 320×320. Because return-data is true,
     * the bitmap comes back in the result extras under "data", which cases 1105 and 1108 read.
     */
    public void startCrop(Uri uri, int requestCode) {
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

        // Cancelled or failed results are ignored, so the previous path and preview stay as they
        // were.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {

            // Back photo from a returned content URI. The bitmap is saved at quality 30 to a new
            // path, and backPicPath is set only after the save, so an IOException keeps the old
            // photo.
            case RequestCodes.REQUEST_CODE_1106:
                // 反面：从返回的图片地址读取
                if (data != null) {
                    try {
                        String path = AppUtils.createImagePath();
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
                        AppUtils.saveBitmap(path, bitmap, 30);
                        backPicPath = path;
                        // The preview is decoded from the saved file, so it shows the same image
                        // that will be uploaded.
                        imgBack.setImageBitmap(BitmapHelper.decodeScaled(backPicPath));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Re-encodes the current back file into a new file at quality 30. This case does not
            // read data at all.
            case RequestCodes.REQUEST_CODE_1107:
                // 反面：重新压缩已有路径的图片
                if (!StringUtils.isEmpty(backPicPath)) {
                    try {
                        Bitmap originalBitmap = BitmapFactory.decodeFile(backPicPath);
                        backPicPath = AppUtils.createImagePath();
                        AppUtils.saveBitmap(backPicPath, originalBitmap, 30);
                        imgBack.setImageBitmap(BitmapHelper.decodeScaled(backPicPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Takes the bitmap from the "data" extra and saves it at quality 100, where the other
            // cases use 30.
            case RequestCodes.REQUEST_CODE_1108:
                // 反面：从返回的 "data" 位图保存
                Bundle backExtras = data.getExtras();
                if (backExtras != null) {
                    backPicPath = AppUtils.createImagePath();
                    Bitmap photo = backExtras.getParcelable("data");
                    try {
                        AppUtils.saveBitmap(backPicPath, photo, 100);
                        imgBack.setImageBitmap(BitmapHelper.decodeScaled(backPicPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Front-side counterpart of 1106: a URI result is saved at quality 30, and
            // frontPicPath is updated only after the save succeeds.
            case RequestCodes.REQUEST_CODE_1103:
                // 正面：从返回的图片地址读取
                if (data != null) {
                    try {
                        String path = AppUtils.createImagePath();
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), data.getData());
                        AppUtils.saveBitmap(path, bitmap, 30);
                        frontPicPath = path;
                        imgFront.setImageBitmap(BitmapHelper.decodeScaled(frontPicPath));

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;


            // Front-side counterpart of 1107: the existing front file is re-encoded into a new
            // path.
            case RequestCodes.REQUEST_CODE_1104:
                // 正面：重新压缩已有路径的图片
                if (!StringUtils.isEmpty(frontPicPath)) {
                    try {
                        Bitmap originalBitmap = BitmapFactory.decodeFile(frontPicPath);
                        frontPicPath = AppUtils.createImagePath();
                        AppUtils.saveBitmap(frontPicPath, originalBitmap, 30);
                        imgFront.setImageBitmap(BitmapHelper.decodeScaled(frontPicPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Front-side counterpart of 1108: the inline "data" bitmap is stored at quality 100.
            case RequestCodes.REQUEST_CODE_1105:
                // 正面：从返回的 "data" 位图保存
                Bundle frontExtras = data.getExtras();
                if (frontExtras != null) {
                    frontPicPath = AppUtils.createImagePath();
                    Bitmap photo = frontExtras.getParcelable("data");
                    try {
                        AppUtils.saveBitmap(frontPicPath, photo, 100);
                        imgFront.setImageBitmap(BitmapHelper.decodeScaled(frontPicPath));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }
}
