package com.demo.respiratoryhealthstudy.base;

import android.os.Bundle;
import android.view.View;

/**
 * The steps of a base fragment: initData with its arguments on creation, then initView,
 * initListener and loadData on every view creation.
 */
public interface ContentView {
    int getLayoutId();

    void initData(Bundle bundle);

    void initView(View view);

    void initListener(View view);

    void loadData();
}
