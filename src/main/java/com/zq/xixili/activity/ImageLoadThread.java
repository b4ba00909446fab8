/*
 * Although it extends Thread, it is run through runOnUiThread after a successful upload. It stores
 * the uploaded URL as field 1 and shows the local photo at photoPath in the avatar view.
 */
package com.zq.xixili.activity;

import android.net.Uri;

class ImageLoadThread extends Thread {
    final AccountImageCallback	owner;
    private final String		url;

    ImageLoadThread(AccountImageCallback accountImageCallback, String url) {
        this.owner = accountImageCallback;
        this.url = url;
    }

    @Override
    public void run() {
        this.owner.activity.uploadField(1, this.url);
        this.owner.activity.avatarView
                .setImageURI(Uri.parse(this.owner.activity.photoPath));
    }

}
