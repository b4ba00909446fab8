/*
 * Handles the reply to an automatic login made for WantToPlayPage. A reply that parses with
 * errorcode "1" starts HeartbeatService and stores the user in UserSession. It then writes token,
 * mobile, ids, type and apply status into SharedPrefs, asks the owner to load friends and fetches
 * an IM token. Any other reply, or a network failure, does nothing.
 */
package com.zq.xixili;

import android.content.Intent;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.UserBean;
import com.zq.xixili.util.JsonUtils;
import com.zq.xixili.util.RongImManager;
import com.zq.xixili.util.SharedPrefs;
import com.zq.xixili.util.UserSession;

/**
 * 用户登录请求回调
 */
class AutoLoginCallback extends RequestCallBack<String> {

    /**
     * Page whose context and loadFriends this callback uses; it is set once in the constructor.
     */
    final WantToPlayPage owner;

    /**
     * 构造函数
     */
    AutoLoginCallback(WantToPlayPage playlistFragment) {
        this.owner = playlistFragment;
    }

    /**
     * A network failure is ignored: nothing is stored and no message is shown.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
    }
    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        UserBean info = JsonUtils.parseJson(responseInfo.result,
                UserBean.class);

        // A null parse result or any code other than "1" skips every step below.
        if (info != null && "1".equals(info.getErrorcode())) {

            Intent intent = new Intent(owner.context, HeartbeatService.class);
            owner.context.startService(intent);

            UserSession.setCurrentUser(info);
            SharedPrefs.putString(owner.context, "s_token",
                    info.getData().getToken());
            SharedPrefs.putString(owner.context, "s_mobile",
                    info.getData().getMobile());
            // Password and username are not in the reply, so each key is written back with its own
            // stored value, with "" as the default passed.
            SharedPrefs.putString(
                    owner.context,
                    "s_password",
                    SharedPrefs.getString(owner.context,
                            "s_password", ""));
            SharedPrefs.putString(
                    owner.context,
                    "s_username",
                    SharedPrefs.getString(owner.context,
                            "s_username", ""));

            SharedPrefs.putInt(owner.context,
                    "s_user_id", info.getData().getUserid());
            SharedPrefs.putString(owner.context,
                    "s_user_type", info.getData()
                            .getUsertype());
            SharedPrefs.putInt(owner.context,
                    "s_role_id", info.getData().getRoleid());
            SharedPrefs.putInt(owner.context,
                    "s_applyStatus", info.getData()
                            .getApplyStatus());

            SharedPrefs.putString(owner.context,
                    "s_usertype", info.getData().getUsertype());

            owner.loadFriends();
            new RongImManager(owner.context).fetchImToken();
        }

    }

}
