/*
 * Handles the tag list query for TagSelectionActivity. The reply is parsed into a TagBean. Tags
 * the current user already has are marked selected by setting orders to 999, and all returned tags
 * are then added to the adapter. TagToggleListener and TagSaveCallback read and change the same
 * 999 mark.
 */
package com.zq.xixili.activity;

import android.util.Log;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.zq.xixili.bean.TagBean;
import com.zq.xixili.bean.UserBean;
import com.zq.xixili.util.JsonUtils;
import com.zq.xixili.util.UserSession;

import java.util.List;

class TagQueryCallback extends RequestCallBack<String> {
    final TagSelectionActivity	activity;

    TagQueryCallback(TagSelectionActivity tagSelectionActivity) {
        this.activity = tagSelectionActivity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Log.i("TagSelectionActivity", responseInfo.result);
        TagBean tagBean = JsonUtils.parseJson(responseInfo.result,
                TagBean.class);
        // An unparsable reply goes to onFailure and shows a toast. An errorcode other than "1", or
        // null data, leaves the list unchanged and shows nothing.
        if (tagBean == null)
            onFailure(null, null);
        else if ("1".equals(tagBean.getErrorcode())) {
            if (tagBean.data != null) {
                List<UserBean.UTag> tags = UserSession.getCurrentUser().data.getTags();
                // When the user has no tag list, the tags are added without any marked as
                // selected.
                if (tags != null) {
                    // 用户已有的标签标记为选中
                    for (TagBean.Tag tag : tagBean.data) {
                        for (UserBean.UTag ut : tags) {
                            // Tags are matched by id. The break stops at the first match, because
                            // one match is enough to mark the tag.
                            if (ut.getTagid() == tag.id) {
                                tag.orders = 999;
                                break;
                            }
                        }
                    }
                }
                // The adapter is told to refresh only after the selection marks are set, so the
                // marked tags are drawn as selected.
                activity.tagAdapter.addItems(tagBean.data);
                activity.tagAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.activity.showToast("查询失败！", 3000);
    }

}
