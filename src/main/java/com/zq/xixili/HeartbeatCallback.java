/*
 * Parses the heartbeat reply from JSON into an addsuccess bean and publishes its data in a static
 * field that any other code can read.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.zq.xixili.bean.addsuccess;
import com.zq.xixili.util.ApiConfig;
import com.zq.xixili.util.JsonUtils;

/**
 * Reply to the heartbeat task's request. A successful errorcode "1" stores data in the static
 * ApiConfig.Urls.successData.
 */
class HeartbeatCallback extends RequestCallBack<String> {
    final HeartbeatService.HeartbeatTask task;

    HeartbeatCallback(HeartbeatService.HeartbeatTask task) {
        super();
        this.task = task;
    }

    /**
     * A network failure is ignored, so successData keeps whatever value it held before.
     */
    @Override
    public void onFailure(HttpException exception, String msg) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        addsuccess result = JsonUtils.parseJson(responseInfo.result, addsuccess.class);
        // A null parse or any errorcode other than "1" also leaves successData unchanged. A null
        // errorcode simply fails the equals test.
        if (result != null && "1".equals(result.errorcode)) ApiConfig.Urls.successData = result.data;
    }
}
