/*
 * Handles friend-search replies for FriendAddActivity. Results are appended to searchAdapter page
 * by page, with activity.lastFirstResult as the running offset, and resultListView's refresh is
 * ended on every outcome. A reply that does not parse goes through onFailure.
 */
package com.zq.xixili.activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zq.xixili.bean.FriendAddBean;
import com.zq.xixili.util.JsonUtils;

class FriendAddResponseListener extends RequestCallBack<String> {
	final FriendAddActivity activity;

	FriendAddResponseListener(FriendAddActivity friendaddactivity) {
        super();
        activity = friendaddactivity;
    }

	public void onSuccess(ResponseInfo<String> responseinfo) {
        System.out.println(responseinfo.result);
        FriendAddBean bean = JsonUtils.parseJson(responseinfo.result, FriendAddBean.class);
        if (bean == null) {
            // Null for the error is harmless because onFailure reads neither argument.
            onFailure(null, responseinfo.result);
            return;
        }
        
         if ("1".equals(bean.getErrorcode()))
        {
            // An offset of 0 marks the first page of a search or refresh, so old rows are cleared
            // before the new ones are added; later pages append.
            if (activity.lastFirstResult == 0)
            {
                activity.searchAdapter.clearItems();
            }
            activity.searchAdapter.addItems(bean.data.items);
            activity.searchAdapter.notifyDataSetChanged();
            activity.resultListView.onRefreshComplete();
            // The offset grows by each page's size; pages of 20 and then 15 items leave it at 35.
            activity.lastFirstResult = (activity.lastFirstResult + bean.data.items.size());
            if (bean.data.items.size() == 0)
            {
                // An empty page still counts as success and leaves the offset unchanged.
                activity.showToast("查询结果为空", 3000);
            }
        } else
        {
            activity.resultListView.onRefreshComplete();
            activity.showToast(bean.getMessage(), 3000);
        }
    }

	public void onFailure(HttpException error, String msg) {
        activity.resultListView.onRefreshComplete();
        activity.showToast("\u83B7\u53D6\u5931\u8D25\uFF01", 3000);
    }
}
