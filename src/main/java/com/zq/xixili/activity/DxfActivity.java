/*
 * Shows the activity_dxf layout under a title set from the dxf_title string, with no other logic.
 */
package com.zq.xixili.activity;

import com.zq.xixili.R;

public class DxfActivity extends BaseActivity{
    @Override
    protected int getLayoutId() {
        return R.layout.activity_dxf;
    }

    @Override
    protected void initViews() {
        setTitleAndLeftButton(getString(R.string.dxf_title),true);
    }
}
