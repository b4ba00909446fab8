package com.zq.xixili.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.frame.util.StringUtils;
import com.zq.xixili.constants.RequestCodes;
import com.zq.xixili.util.AppUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

class PhotoPickerItemListener implements OnItemClickListener {
    final ApplyForExclusiveManagerSecondActivity	activity;
    // the front photo's requests; BackPhotoPickerItemListener sets the back photo's
    int pickRequest = RequestCodes.REQUEST_CODE_1103;
    int cameraRequest = RequestCodes.REQUEST_CODE_1104;

    PhotoPickerItemListener(
            ApplyForExclusiveManagerSecondActivity applyForExclusiveManagerSecondActivity) {
        this.activity = applyForExclusiveManagerSecondActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 picks an existing image (pickRequest), position 1 takes a camera photo
        // (cameraRequest), and other positions do nothing.
        switch (position) {
            case 0:
                this.activity.startPickImage(pickRequest);
                break;
            case 1:
                String cardDir = AppUtils.getAppDirectory() + "/";
                if (StringUtils.isEmpty(cardDir)) {
                    this.activity.showToast("无法保存照片，请检查SD卡是否挂载");
                    return;
                }
                Date date = new Date();
                // A millisecond timestamp name gives each capture its own file: 17 digits followed
                // by ".jpg".
                SimpleDateFormat format = new SimpleDateFormat(
                        "yyyyMMddHHmmssSSS");
                String fileName = format.format(date) + ".jpg";
                File tempFile = new File(cardDir, fileName);
                Uri imageUri = Uri.fromFile(tempFile);
                // Stored before the camera starts, so the path of the file it writes to is still
                // known when cameraRequest returns.
                keepPath(cardDir + fileName);
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra("output", imageUri);
                this.activity.startActivityForResult(intent, cameraRequest);
                break;
        }
    }

    void keepPath(String path) {
        this.activity.frontPicPath = path;
    }
}
