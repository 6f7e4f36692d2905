/*
 * Data-binding toolbar activity that owns one presenter of type P. The subclass creates it before
 * super.onCreate, so the init steps the base class runs can already use it.
 */
package com.demo.respiratoryhealthstudy.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * ToolbarDataBindingActivity with one presenter, created before the init steps run.
 */
public abstract class SimplePresenterDBToolbarActivity<P, B extends ViewDataBinding> extends ToolbarDataBindingActivity<B> {
    protected P presenter;

    protected abstract P createPresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }
}
