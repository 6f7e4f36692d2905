/*
 * Connection help page that only shows activity_help_detail under the shared help title; no data,
 * listeners or event bus are used.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.study.respiratory.R;

/**
 * 连接问题
 */
public class HelpDetailActivity extends ToolbarActivity {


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
        return R.layout.activity_help_detail;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.tv_help_title);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }
}
