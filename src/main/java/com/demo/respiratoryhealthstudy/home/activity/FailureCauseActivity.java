/*
 * Shows a static failure-cause screen whose only content is its toolbar title and layout; every
 * lifecycle hook is empty, so nothing is loaded, bound or listened for.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.study.respiratory.R;

public class FailureCauseActivity extends ToolbarActivity {

    @Override
    public void initView() {

    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.fail_cause);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_failure_cause;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
