/*
 * Family and friends account screen that only shows activity_friend under the
 * friends_family_account title; every lifecycle hook is empty and the event bus is off, so all
 * content comes from the layout.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.study.respiratory.R;

/**
 * 亲友账号
 */
public class FriendActivity extends ToolbarActivity {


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
    protected int getLayoutId() {
        return R.layout.activity_friend;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.friends_family_account);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
