package com.zq.xixili.activity;

import com.zq.xixili.util.ImageUploader;

class AccountImageCallback implements ImageUploader.UploadCallback {
    final AccountActivity	activity;
    private final String	url;

    AccountImageCallback(AccountActivity accountActivity, String url) {
        this.activity = accountActivity;
        this.url = url;
    }

    @Override
    public void onComplete() {
        // Posted through runOnUiThread so the avatar update in ImageLoadThread touches views on
        // the main thread.
        this.activity.runOnUiThread(new ImageLoadThread(this, this.url));
    }

}
