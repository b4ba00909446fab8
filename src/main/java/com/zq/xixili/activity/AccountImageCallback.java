/*
 * Handles the result of an image upload on the account screen. On success it posts ImageLoadThread
 * with the uploaded URL through runOnUiThread, so its run() executes on the UI thread. On failure
 * it shows a toast.
 */
package com.zq.xixili.activity;

import com.zq.xixili.util.QiniuUploader;

class AccountImageCallback implements QiniuUploader.UploadCallback {
    final AccountActivity	activity;
    private final String	url;

    AccountImageCallback(AccountActivity accountActivity, String url) {
        this.activity = accountActivity;
        this.url = url;
    }

    @Override
    public void onUploadSuccess() {
        this.activity.runOnUiThread(new ImageLoadThread(this, this.url));
    }

    @Override
    public void onUploadFailure() {
        this.activity.showToast("上传失败！");
    }

}
