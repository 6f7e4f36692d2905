/*
 * Looks up the introduction layout's next button text once in the constructor; null if absent.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.study.respiratory.R;

/**
 * Binding of layout/activity_project_introduction.
 */
public class ActivityProjectIntroductionBinding extends ViewDataBinding {
    public final TextView tvNext;

    public ActivityProjectIntroductionBinding(View root) {
        super(root);
        tvNext = root.findViewById(R.id.tv_next);
    }
}
