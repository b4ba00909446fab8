/*
 * On any message, it picks the next screen from the stored "isfrist" preference. An empty or
 * missing value (the default is "") opens Whatsnew, and any other value opens MainActivity.
 */
package com.zq.xixili;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.zq.xixili.util.SharedPrefs;

class SplashHandler extends Handler {
    final Startactivity activity;
    SplashHandler(Startactivity startactivity){
        this.activity = startactivity;
    }
    @Override
    public void handleMessage(Message msg) {
        String firstFlag = SharedPrefs.getString(activity, "isfrist", "");
        if ("".equals(firstFlag)) {
            Intent localIntent = new Intent(activity, Whatsnew.class);
            activity.startActivity(localIntent);
        } else {
            Intent localIntent = new Intent(activity, MainActivity.class);
            activity.startActivity(localIntent);
        }
        // Runs in both branches, so the splash activity is closed whichever screen is started.
        activity.finish();
    }
}
