/*
 * Parses a version-check reply and, only when errorcode is "1" and data is present, hands the
 * server version and download URL to a new AppUpdater for the page's context; failures, parse
 * misses and other codes are ignored.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.Versionbean;
import com.zq.xixili.util.AppUpdater;
import com.zq.xixili.util.JsonUtils;

/**
 * 版本检测请求回调
 */
class VersionCallback extends RequestCallBack<String> {

    final WantToPlayPage owner;

    /**
     * 构造函数
     */
    VersionCallback(WantToPlayPage page) {
        this.owner = page;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Versionbean vBean = JsonUtils.parseJson(responseInfo.result, Versionbean.class);

        if (vBean != null && "1".equals(vBean.errorcode)) {
            if (vBean.data != null) {
                // Passed positionally as version, apk file name, resource URL; checkUpdate also
                // gets the mode "A".
                String[] updateInfo = {vBean.data.version, "lieyu.apk",
                        vBean.data.resourceurl};
                AppUpdater updater = new AppUpdater(owner.context);
                updater.checkUpdate(updateInfo, "A");
            }
        }
    }
}
