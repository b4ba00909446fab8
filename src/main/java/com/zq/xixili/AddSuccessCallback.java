package com.zq.xixili;

import com.c.a.d.c_2;
import com.c.a.e.a.d_2;
import com.c.a.e.e;
import com.zq.xixili.bean.addsuccess;
import com.zq.xixili.util.ApiConfig;
import com.zq.xixili.util.JsonUtils;

/**
 * Reply to the heartbeat task's request. A successful errorcode "1" stores data in the static
 * ApiConfig.Urls.successData.
 */
class AddSuccessCallback extends d_2<String> {
    final HeartbeatService.HeartbeatTask service;

    AddSuccessCallback(HeartbeatService.HeartbeatTask service) {
        super();
        this.service = service;
    }

    @Override
    public void a(c_2 exception, String msg) {

    }

    @Override
    public void a(e<String> responseInfo) {
        addsuccess result = JsonUtils.parseJson(responseInfo.a, addsuccess.class);
        if (result != null && "1".equals(result.errorcode)) ApiConfig.Urls.successData = result.data;
    }
}
