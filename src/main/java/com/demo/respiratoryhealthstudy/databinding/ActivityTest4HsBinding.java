/*
 * Looks up the test layout's progress bar, start button and time text once in the constructor; a
 * missing id leaves null.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.study.respiratory.R;

/**
 * Binding of layout/activity_test_4_hs.
 */
public class ActivityTest4HsBinding extends ViewDataBinding {
    public final ProgressBar progressBar;
    /**
     * startButton is a plain View, so only click and visibility calls apply without a cast.
     */
    public final View startButton;
    public final TextView timeText;

    public ActivityTest4HsBinding(View root) {
        super(root);
        progressBar = root.findViewById(R.id.progress_bar);
        startButton = root.findViewById(R.id.start_button);
        timeText = root.findViewById(R.id.time_text);
    }
}
