/*
 * Looks up the breathing capture layout's widgets once in the constructor, including the custom
 * timer progress view; each missing id leaves its field null.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.demo.respiratoryhealthstudy.measure.view.TimerCircleProgressView;
import com.study.respiratory.R;

/**
 * Binding of layout/activity_breathe_collect.
 */
public class ActivityBreatheCollectBinding extends ViewDataBinding {
    public final TimerCircleProgressView timerProgress;
    public final TextView timeText;
    /**
     * warnView and loadingView are plain View fields, suited to visibility switching.
     */
    public final View warnView;
    public final View loadingView;

    public ActivityBreatheCollectBinding(View root) {
        super(root);
        timerProgress = root.findViewById(R.id.timer_progress);
        timeText = root.findViewById(R.id.time_text);
        warnView = root.findViewById(R.id.warn_view);
        loadingView = root.findViewById(R.id.loading_view);
    }
}
