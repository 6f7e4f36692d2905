/*
 * Screen that only shows the user notice layout under its own toolbar title. It loads no data and
 * adds no listeners, and it turns off event bus registration in the base activity.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.study.respiratory.R;

public class UserNoticeActivity extends ToolbarActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_notice;
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.user_notice);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
