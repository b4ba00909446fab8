/*
 * Handles the server reply to an account update. A success reply shows a toast and posts a Message
 * to the activity's handler that carries the constructor's what code and payload, so the
 * activity's handler applies the change.
 */
package com.zq.xixili.activity;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.zq.xixili.bean.DataIntBean;
import com.zq.xixili.util.JsonUtils;

class AccountUpdateCallback extends RequestCallBack<String> {
    final AccountActivity	activity;
    /**
     * Becomes Message.what, which lets a single handler tell the different update requests apart.
     */
    private final int		what;
    private final String	payload;

    AccountUpdateCallback(AccountActivity activity, int what, String payload) {
        this.activity = activity;
        this.what = what;
        this.payload = payload;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        DataIntBean bean = JsonUtils.parseJson(responseInfo.result,
                DataIntBean.class);
        // Only errorcode "1" counts as success. Any other code shows no toast and sends no
        // message.
        if ("1".equals(bean.getErrorcode())) {
            this.activity.showToast("修改成功！", 3000);
            Message message = new Message();
            message.what = this.what;
            message.obj = this.payload;
            this.activity.handler.sendMessage(message);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.activity.showToast("修改失败！", 3000);
    }

}
