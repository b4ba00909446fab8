package com.zq.xixili.activity;

import com.c.a.d.c_2;
import com.c.a.e.a.d_2;
import com.c.a.e.e;
import com.frame.util.StringUtils;
import com.zq.xixili.bean.ApplyVipBean;
import com.zq.xixili.util.JsonUtils;

class ApplySubmitCallback extends d_2<String> {
    final ApplyForExclusiveManagerSecondActivity	activity;

    ApplySubmitCallback(ApplyForExclusiveManagerSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(e<String> arg0) {
        this.activity.dismissProgress();
        System.out.println(arg0.a);
        this.activity.showToast(arg0.a);
        ApplyVipBean bean = JsonUtils.parseJson(arg0.a,
                ApplyVipBean.class);
        // A null bean, an errorcode other than "1", or missing data is sent to the two-argument a
        // with the server message, which hides progress and toasts it if non-empty.
        if (bean == null || !"1".equals(bean.errorcode) || bean.data == null) {
            a(null, bean == null ? null : bean.getMessage());
            return;
        }
        this.activity.showApplySuccessDialog();
    }

    @Override
    public void a(c_2 arg0, String arg1) {
        this.activity.dismissProgress();
        if (!StringUtils.isEmpty((CharSequence) arg1))
            this.activity.showToast(arg1);
    }

    @Override
    public void d() {
        super.d();
        // The progress shown here is dismissed by both a methods.
        this.activity.showProgress("提交，请稍候。。。");
    }

}
