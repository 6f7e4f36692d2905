/*
 * Help menu with two questions: the connection question opens HelpDetailActivity and the wearing
 * question opens HelpTestActivity. The lifecycle hooks are empty; clicks are bound through the
 * OnClick annotation and filtered for repeats.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.study.respiratory.R;

/**
 * 帮助界面
 */
public class HelpActivity extends ToolbarActivity {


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

    /**
     * Repeated taps caught by MultiClickFilter are ignored, so one tap opens at most one help
     * page; any other view id does nothing.
     */
    @OnClick({R.id.question_connect_device, R.id.question_wear_device})
    public void onViewClicked(View view) {
        if (MultiClickFilter.getInstance().mayFilter(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.question_connect_device:

                ActivityUtils.switchTo(HelpActivity.this, HelpDetailActivity.class);
                break;
            case R.id.question_wear_device:
                ActivityUtils.switchTo(HelpActivity.this, HelpTestActivity.class);
                break;
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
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
