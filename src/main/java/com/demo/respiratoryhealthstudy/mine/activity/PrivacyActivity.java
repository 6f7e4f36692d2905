/*
 * Shows the product improvement switch with its stored value and writes each change straight back,
 * with no separate save step. A link opens the privacy statement in the in-app web page.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.manager.ProductImproveSettings;
import com.demo.respiratoryhealthstudy.service.dispatch.MessageDispatcher;
import com.study.respiratory.R;

/**
 * Privacy settings: taking part in the product improvement, and the privacy statement.
 */
public class PrivacyActivity extends ToolbarActivity {
    @BindView(R.id.switch_product_improve)
    CompoundButton switchProductImprove;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.privacy_settings);
    }

    @Override
    public void initData(Intent intent) {
    }

    @Override
    public void initView() {
        // The stored choice is read once, when the page is built.
        switchProductImprove.setChecked(ProductImproveSettings.isJoinProductImprove());
    }

    @Override
    public void initListener() {
        // A toggle is saved at once, so leaving the page with back keeps the new value.
        switchProductImprove.setOnCheckedChangeListener((button, checked) -> ProductImproveSettings.setJoinProductImprove(checked));
    }

    @Override
    public void loadData() {
    }

    @OnClick(R.id.tv_privacy_statement)
    public void onStatementClicked(View view) {
        // Opens CustomWebViewActivity with the statement title and MessageDispatcher's privacy
        // statement address.
        CustomWebViewActivity.start(this, getString(R.string.statement_4), MessageDispatcher.PRIVACY_STATEMENT_URL, 2);
    }
}
