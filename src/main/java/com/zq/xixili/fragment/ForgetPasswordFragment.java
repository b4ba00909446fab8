/*
 * Binds the fragment_forget layout and injects its annotated views into this fragment; data
 * loading and click handling add nothing of their own.
 */
package com.zq.xixili.fragment;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.zq.xixili.R;
import com.zq.xixili.base.BaseFragment;

public class ForgetPasswordFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_forget;
    }

    @Override
    protected void initView(View contentView) {
        // Injection runs against the inflated contentView so xUtils resolves the annotated fields
        // from that view tree.
        ViewUtils.inject(this, contentView);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onViewClicked(View v) {
        switch (v.getId()) {

        }
    }
}
