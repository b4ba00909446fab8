/*
 * Reuses the photo-picker item listener for a second picture, changing only the request codes and
 * the activity field that stores the camera path.
 */
package com.zq.xixili.activity;

import com.zq.xixili.constants.RequestCodes;

/**
 * The back-of-ID-card twin of PhotoPickerItemListener: requests 1106 (pick) and 1107 (camera),
 * and the camera's file goes to backPicPath.
 */
class BackPhotoPickerItemListener extends PhotoPickerItemListener {

    BackPhotoPickerItemListener(ApplyForExclusiveManagerSecondActivity activity) {
        super(activity);
        // Set after super, so these replace any codes the parent constructor set.
        pickRequest = RequestCodes.REQUEST_CODE_1106;
        cameraRequest = RequestCodes.REQUEST_CODE_1107;
    }

    @Override
    void keepPath(String path) {
        this.activity.backPicPath = path;
    }
}
