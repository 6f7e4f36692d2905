/*
 * Shows a titled screen with a RecyclerView for result examples; no data, listeners or adapter are
 * set up in this class.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.study.respiratory.R;

public class ResultExampleActivity extends ToolbarActivity {

    /**
     * Bound from the layout but never given an adapter here, so it shows no items.
     */
    @BindView(R.id.rlv_result_example)
    RecyclerView mRlvTreatExample;

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.tv_treat_result_example);
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_result_example;
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

    }
}
