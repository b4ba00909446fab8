package com.zq.xixili.activity;

/**
 * The back-of-ID-card twin of PhotoPickerItemListener: requests 1106 (pick) and 1107 (camera),
 * and the camera's file goes to backPicPath.
 */
class BackPhotoPickerItemListener extends PhotoPickerItemListener {

    BackPhotoPickerItemListener(ApplyForExclusiveManagerSecondActivity activity) {
        super(activity);
        pickRequest = 1106;
        cameraRequest = 1107;
    }

    @Override
    void keepPath(String path) {
        this.activity.backPicPath = path;
    }
}
