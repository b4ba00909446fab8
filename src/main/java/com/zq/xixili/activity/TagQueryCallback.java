package com.zq.xixili.activity;

import android.util.Log;

import com.c.a.d.c_2;
import com.c.a.e.a.d_2;
import com.c.a.e.e;
import com.zq.xixili.bean.TagBean;
import com.zq.xixili.util.JsonUtils;

class TagQueryCallback extends d_2<String> {
    final TagSelectionActivity	activity;

    TagQueryCallback(TagSelectionActivity tagSelectionActivity) {
        this.activity = tagSelectionActivity;
    }

    @Override
    public void a(e<String> arg0) {
        Log.i("TagSelectionActivity", arg0.a);
        TagBean tagBean = JsonUtils.parseJson(arg0.a,
                TagBean.class);
        if ("1".equals(tagBean.getErrorcode())) {
            // A null data list keeps the adapter's current tags; an errorcode other than "1"
            // likewise changes nothing and shows no toast.
            if (tagBean.data != null) {
                activity.tagAdapter.setTags(tagBean.data);
                activity.tagAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void a(c_2 arg0, String arg1) {
        this.activity.showToast("查询失败！", 3000);
    }

}
