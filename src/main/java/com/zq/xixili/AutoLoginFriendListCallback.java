/*
 * Handles the friend-list reply for WantToPlayPage. When the reply has errorcode "1" and a
 * non-empty item list, the items are converted to IMFriend rows and saved through the owner's
 * dbManager. Otherwise, and on network failure, nothing happens.
 */
package com.zq.xixili;

import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.FriendBean;
import com.zq.xixili.bean.IMFriend;
import com.zq.xixili.util.JsonUtils;

import java.util.List;

/**
 * 好友列表请求回调
 */
class AutoLoginFriendListCallback extends RequestCallBack<String> {

    final WantToPlayPage owner;

    /**
     * 构造函数
     */
    AutoLoginFriendListCallback(WantToPlayPage playlistFragment) {
        this.owner = playlistFragment;
    }

    @Override
    public void onFailure(HttpException error, String msg) {
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        FriendBean info = JsonUtils.parseJson(
                responseInfo.result, FriendBean.class);

        // An empty or missing item list is treated like a failure, so stored friends are left as
        // they are.
        if ("1".equals(info.getErrorcode()) && info.data != null
                && info.data.items != null && info.data.items.size() > 0) {
            try {
                List<IMFriend> friens = IMFriend
                        .changeFriendList(info.data.items);
                // 将好友列表保存到本地数据库
                if (owner.dbManager != null) {
                    owner.dbManager.saveOrUpdateAll(friens);
                }
            } catch (DbException e) {
                // A database error is only printed; nothing is shown to the user.
                e.printStackTrace();
            }
        }
    }

}
