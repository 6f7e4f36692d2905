package com.demo.respiratoryhealthstudy.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * ToolbarActivity with one presenter, created before the init steps run.
 */
public abstract class SimplePresenterToolbarActivity<P> extends ToolbarActivity {
    protected P presenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }
}
