/*
 * Handles the reply to a verification-code request for RegisterActivity. An error code of "1"
 * shows a sent notice and focuses the code input. Any other code, or a failed request, shows a
 * toast and re-enables the send button.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.zq.xixili.bean.DataStringBean;
import com.zq.xixili.util.JsonUtils;

class VerifyCodeCallback extends RequestCallBack<String> {
    final RegisterActivity activity;
    
    VerifyCodeCallback(RegisterActivity activity){
        this.activity = activity;
        
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        // Parses response.result as a DataStringBean before checking its error code.
        DataStringBean dsb = JsonUtils.parseJson(response.result, DataStringBean.class);
        // A null error code counts as failure, because the literal is the receiver of equals.
        if("1".equals(dsb.getErrorcode())){
            activity.showToast("验证码已发送注意查收！");
            activity.verifyCodeInput.requestFocus();
        }else{
            activity.showToast(dsb.getMessage(), 3000);
            // Re-enabled so the user can ask again. The success branch does not change the button.
            activity.sendVerifyButton.setEnabled(true);
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        // Shows a fixed message and ignores msg.
        activity.showToast("获取验证码失败请重新获取！", 3000);
        activity.sendVerifyButton.setEnabled(true);
    }
    
}
