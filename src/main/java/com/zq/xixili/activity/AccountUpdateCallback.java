package com.zq.xixili.activity;

import android.os.Message;

import com.c.a.d.c_2;
import com.c.a.e.a.d_2;
import com.c.a.e.e;
import com.zq.xixili.bean.DataIntBean;
import com.zq.xixili.util.JsonUtils;

class AccountUpdateCallback extends d_2<String> {
    final AccountActivity	activity;
    private final int		what;
    private final String	payload;

    AccountUpdateCallback(AccountActivity activity, int what, String payload) {
        this.activity = activity;
        this.what = what;
        this.payload = payload;
    }

    @Override
    public void a(e<String> arg0) {
        DataIntBean bean = JsonUtils.parseJson(arg0.a,
                DataIntBean.class);
        // Only errorcode "1" forwards what and payload to the activity's handler so it can apply
        // the new value; other codes show nothing.
        if ("1".equals(bean.getErrorcode())) {
            this.activity.showToast("修改成功！", 3000);
            Message message = new Message();
            message.what = this.what;
            message.obj = this.payload;
            this.activity.handler.sendMessage(message);
        }
    }

    @Override
    public void a(c_2 arg0, String arg1) {
        this.activity.showToast("修改失败！", 3000);
    }

}
