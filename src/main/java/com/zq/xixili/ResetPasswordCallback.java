package com.zq.xixili;

import com.c.a.d.c_2;
import com.c.a.e.a.d_2;
import com.c.a.e.e;
import com.zq.xixili.bean.DataStringBean;
import com.zq.xixili.util.JsonUtils;

/**
 * Handles the reset-password reply. Only errorcode "1" closes the screen. Any other code shows the
 * server's message and keeps the form open.
 */
class ResetPasswordCallback extends d_2<String> {
    final ForgetActivity activity;

    ResetPasswordCallback(ForgetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(e<String> responseInfo) {
        System.out.println(responseInfo.a);
        DataStringBean result = JsonUtils.parseJson(responseInfo.a, DataStringBean.class);
        if ("1".equals(result.getErrorcode())) {
            this.activity.showToast("密码修改成功！");
            this.activity.finish();
        } else
            this.activity.showToast(result.getMessage(), 3000);
    }

    @Override
    public void a(c_2 exception, String msg) {
        this.activity.showToast("密码修改失败！");
    }
}
