/*
 * Handles the reply to a password reset sent from ForgetActivity. A parsed errorcode of "1" shows
 * a success toast and closes the activity, and any other code shows the server's message. An
 * unparseable reply falls through to the same failure toast as a network error.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.zq.xixili.bean.DataStringBean;
import com.zq.xixili.util.JsonUtils;

class ResetPasswordCallback extends RequestCallBack<String> {
    final ForgetActivity activity;

    ResetPasswordCallback(ForgetActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        System.out.println(responseInfo.result);
        DataStringBean result = JsonUtils.parseJson(responseInfo.result, DataStringBean.class);
        if (result == null)
            onFailure(null, null);
        else if ("1".equals(result.getErrorcode())) {
            this.activity.showToast("密码修改成功！");
            this.activity.finish();
        } else
            this.activity.showToast(result.getMessage(), 3000);
    }

    @Override
    public void onFailure(HttpException exception, String msg) {
        this.activity.showToast("密码修改失败！");
    }
}
