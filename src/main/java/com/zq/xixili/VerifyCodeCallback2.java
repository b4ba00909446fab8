package com.zq.xixili;

import com.c.a.d.c_2;
import com.c.a.e.a.d_2;
import com.c.a.e.e;
import com.zq.xixili.bean.DataStringBean;
import com.zq.xixili.util.JsonUtils;

/**
 * Handles the reply to a verification-code request. The send button is re-enabled on every failure
 * path so the user can retry. On success focus moves to the code field.
 */
class VerifyCodeCallback2 extends d_2<String> {
    final ForgetActivity activity;

    VerifyCodeCallback2(ForgetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(e<String> responseInfo) {
        DataStringBean result = JsonUtils.parseJson(responseInfo.a, DataStringBean.class);
        if ("1".equals(result.getErrorcode())) {
            this.activity.showToast("验证码已发送注意查收！");
            this.activity.etVerifyCode.requestFocus();
        } else {
            this.activity.showToast(result.getMessage(), 3000);
            this.activity.btnSendVerify.setEnabled(true);
        }
    }

    @Override
    public void a(c_2 exception, String msg) {
        this.activity.showToast("获取验证码失败请重新获取！", 3000);
        this.activity.btnSendVerify.setEnabled(true);
    }
}
