/*
 * Handles the reply to ForgetActivity's send-verification-code request, parsing it as
 * DataStringBean and reading only its errorcode and message.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.zq.xixili.bean.DataStringBean;
import com.zq.xixili.util.JsonUtils;

/**
 * Handles the reply to a verification-code request. The send button is re-enabled on every failure
 * path so the user can retry. On success focus moves to the code field.
 */
class ResetVerifyCodeCallback extends RequestCallBack<String> {
    final ForgetActivity activity;

    ResetVerifyCodeCallback(ForgetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        // The reply must parse into a DataStringBean, since getErrorcode is called on the result
        // directly.
        DataStringBean result = JsonUtils.parseJson(responseInfo.result, DataStringBean.class);
        if ("1".equals(result.getErrorcode())) {
            this.activity.showToast("验证码已发送注意查收！");
            // On success the send button stays disabled; only the two failure paths turn it back
            // on.
            this.activity.etVerifyCode.requestFocus();
        } else {
            // A server rejection shows the server's own message for 3000 ms, while success uses
            // the default toast length.
            this.activity.showToast(result.getMessage(), 3000);
            this.activity.btnSendVerify.setEnabled(true);
        }
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        this.activity.showToast("获取验证码失败请重新获取！", 3000);
        this.activity.btnSendVerify.setEnabled(true);
    }
}
