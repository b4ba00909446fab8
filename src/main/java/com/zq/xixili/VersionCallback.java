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
    VersionCallback(WantToPlayPage playlistFragment) {
        this.owner = playlistFragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Versionbean vBean = JsonUtils.parseJson(responseInfo.result, Versionbean.class);

        if (vBean != null && "1".equals(vBean.errorcode)) {
            if (vBean.data != null) {
                String[] str = {vBean.data.version, "lieyu.apk",
                        vBean.data.resourceurl};
                AppUpdater apk = new AppUpdater(owner.context);
                apk.checkUpdate(str, "A");
            }
        }
    }
}
