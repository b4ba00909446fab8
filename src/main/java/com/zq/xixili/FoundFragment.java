/*
 * Builds the discover tab, a page of five rows that each open a different screen: the RongIM
 * conversation list, friends, nearby people, shake and a code scanner. createView inflates the
 * layout and injects the row fields, and initData registers this view as click listener on every
 * row. initView(View) switches on a view's id to start the matching screen. initData dereferences
 * the injected fields, so it depends on createView having run first.
 */
package com.zq.xixili;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.zq.xixili.activity.CaptureActivity;
import com.zq.xixili.activity.FriendActivity;
import com.zq.xixili.activity.NearbyActivity;
import com.zq.xixili.activity.ShakeActivity;
import com.zq.xixili.base.BaseView;

import io.rong.imkit.RongIM;

public class FoundFragment extends BaseView {
    @ViewInject(R.id.found_ll0)// 聊天
    private LinearLayout chatLayout;
    @ViewInject(R.id.found_ll1)// 好友
    private LinearLayout friendLayout;
    @ViewInject(R.id.found_ll2)// 附近的人
    private LinearLayout nearbyLayout;
    @ViewInject(R.id.found_ll3)// 摇一摇
    private LinearLayout shakeLayout;
    @ViewInject(R.id.found_ll4)// 二维码
    private LinearLayout captureLayout;

    public FoundFragment(Context context) {
        super(context);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.foundpage, null);
        initTitleBar(view);
        // Injection fills the @ViewInject fields from this inflated tree; until it runs they are
        // null.
        ViewUtils.inject(this, view);
        titleView.setText(context.getString(R.string.tab_found));
        return view;
    }

    @Override
    public void initData() {
        chatLayout.setOnClickListener(this);
        friendLayout.setOnClickListener(this);
        nearbyLayout.setOnClickListener(this);
        shakeLayout.setOnClickListener(this);
        captureLayout.setOnClickListener(this);
    }

    @Override
    protected void initView(View v) {
        switch (v.getId()) {
            case R.id.found_ll0:
                // The chat row opens the RongIM conversation list directly rather than one of this
                // app's activities.
                RongIM.getInstance().startConversationList(context);
                break;
            case R.id.found_ll1:
                FriendActivity.start(context);
                break;
            case R.id.found_ll2:
                NearbyActivity.start(context);
                break;
            case R.id.found_ll3:
                ShakeActivity.start(context);
                break;
            case R.id.found_ll4:
                CaptureActivity.start(context);
                break;
            // Any id other than the five rows does nothing.
            default:
                break;
        }
    }
}
