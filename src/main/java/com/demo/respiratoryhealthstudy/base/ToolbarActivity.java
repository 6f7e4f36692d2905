package com.demo.respiratoryhealthstudy.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

/**
 * Base for screens with a title bar: initToolbar puts a bar showing getToolbarTitle() above the
 * layout, and its back arrow acts like the back key.
 */
public abstract class ToolbarActivity extends BaseActivity {
    protected final String TAG = getClass().getSimpleName();
    protected Toolbar mToolbar;

    protected abstract String getToolbarTitle();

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
        ViewGroup content = findViewById(android.R.id.content);
        mToolbar = addToolbar(content.getChildAt(0), getToolbarTitle(), v -> onBackPressed());
    }

    /**
     * Puts page under a new bar in the place page had in its parent.
     */
    static Toolbar addToolbar(View page, String title, View.OnClickListener onBack) {
        ViewGroup parent = (ViewGroup) page.getParent();
        int index = parent.indexOfChild(page);
        ViewGroup.LayoutParams params = page.getLayoutParams();
        parent.removeViewAt(index);
        LinearLayout column = new LinearLayout(page.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(page.getContext());
        toolbar.setTitle(title);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(onBack);
        column.addView(toolbar, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        column.addView(page, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        if (params == null) {
            parent.addView(column, index);
        } else {
            parent.addView(column, index, params);
        }
        return toolbar;
    }
}
