package com.zq.xixili.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.frame.util.StringUtils;
import com.zq.xixili.bean.ApplyVipBean;
import com.zq.xixili.util.JsonUtils;

class ApplySubmitCallback extends RequestCallBack<String> {
    final ApplyForExclusiveManagerSecondActivity	activity;

    ApplySubmitCallback(ApplyForExclusiveManagerSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        this.activity.dismissProgress();
        System.out.println(responseInfo.result);
        this.activity.showToast(responseInfo.result);
        ApplyVipBean bean = JsonUtils.parseJson(responseInfo.result,
                ApplyVipBean.class);
        // A null bean, an errorcode other than "1", or missing data is sent to onFailure
        // with the server message, which hides progress and toasts it if non-empty.
        if (bean == null || !"1".equals(bean.errorcode) || bean.data == null) {
            onFailure(null, bean == null ? null : bean.getMessage());
            return;
        }
        this.activity.showApplySuccessDialog();
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.activity.dismissProgress();
        if (!StringUtils.isEmpty(msg))
            this.activity.showToast(msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The progress shown here is dismissed by both result methods.
        this.activity.showProgress("提交，请稍候。。。");
    }

}
