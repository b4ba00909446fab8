/*
 * Fragment with every BaseFragment hook left empty; getLayoutId returns 0 rather than a layout
 * resource, and no views, data or clicks are handled.
 */
package com.zq.xixili.fragment;

import android.os.Bundle;
import android.view.View;

import com.zq.xixili.base.BaseFragment;

public class DefaultFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(View contentView) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onViewClicked(View v) {

    }
}
