/*
 * Handles the reply to saving the selected tags. On success, every adapter item marked with orders
 * 999 is copied into a UTag, that list replaces the current user's tags in the session, and the
 * screen closes.
 */
package com.zq.xixili.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.zq.xixili.bean.DataIntBean;
import com.zq.xixili.bean.TagBean.Tag;
import com.zq.xixili.bean.UserBean.UTag;
import com.zq.xixili.util.JsonUtils;
import com.zq.xixili.util.UserSession;

import java.util.ArrayList;
import java.util.List;

class TagSaveCallback extends RequestCallBack<String> {
    final TagSelectionActivity	activity;

    TagSaveCallback(TagSelectionActivity tagSelectionActivity) {
        this.activity = tagSelectionActivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        DataIntBean bean = JsonUtils.parseJson(responseInfo.result,
                DataIntBean.class);
        // A null parse result goes to onFailure. An errorcode other than "1" is ignored: there is
        // no toast, and the screen stays open.
        if (bean == null)
            onFailure(null, null);
        else if ("1".equals(bean.getErrorcode())) {
            this.activity.showToast("保存成功！", 2000);
            List<UTag> utags = new ArrayList<UTag>();
            for (Tag tag : activity.tagAdapter.getItems()) {
                // 999 is the selection mark set by TagQueryCallback and TagToggleListener. Items
                // with any other value are left out.
                if (tag.orders == 999) {
                    UTag utag = new UTag();
                    utag.setTagid(tag.id);
                    utag.setTagname(tag.name);
                    utags.add(utag);
                }
            }
            // The session list is replaced, not merged, so tags the user deselected are dropped
            // locally as well.
            UserSession.getCurrentUser().data.setTags(utags);
            activity.finish();
            return;
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.activity.showToast("保存失败！", 3000);
    }

}
