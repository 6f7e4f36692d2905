package com.demo.respiratoryhealthstudy.base;

import androidx.databinding.ViewDataBinding;

/**
 * Data-binding counterpart of ToolbarActivity: the bar goes above the bound layout, and its back
 * arrow calls onCancelRequested.
 */
public abstract class ToolbarDataBindingActivity<T extends ViewDataBinding> extends BaseDataBindingActivity<T> {

    protected abstract String getToolbarTitle();

    /**
     * Back arrow of the bar; closes the screen unless overridden.
     */
    protected void onCancelRequested() {
        finish();
    }

    @Override
    public boolean showToolbar() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initToolbar() {
        ToolbarActivity.addToolbar(binding.getRoot(), getToolbarTitle(), v -> onCancelRequested());
    }
}
