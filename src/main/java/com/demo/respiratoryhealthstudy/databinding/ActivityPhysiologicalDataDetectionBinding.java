/*
 * Looks up all nine widgets of the detection layout once in the constructor: the count text with
 * its prefix and unit, tip and knowledge text, the prepare, detecting and analyzing sections, and
 * the Lottie animation view. Each missing id leaves null.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.study.respiratory.R;

/**
 * Binding of layout/activity_physiological_data_detection.
 */
public class ActivityPhysiologicalDataDetectionBinding extends ViewDataBinding {
    public final TextView tvCount;
    public final TextView tvCountUnit;
    public final TextView tvCountPrefix;
    public final TextView tvTip;
    public final TextView tvKnowledge;
    /**
     * The three section views are plain View fields, so a screen can show one section and hide the
     * others.
     */
    public final View prepareView;
    public final View layoutDetecting;
    public final View layoutAnalyzing;
    public final LottieAnimationView lottieView;

    public ActivityPhysiologicalDataDetectionBinding(View root) {
        super(root);
        tvCount = root.findViewById(R.id.tv_count);
        tvCountUnit = root.findViewById(R.id.tv_count_unit);
        tvCountPrefix = root.findViewById(R.id.tv_count_prefix);
        tvTip = root.findViewById(R.id.tv_tip);
        tvKnowledge = root.findViewById(R.id.tv_knowledge);
        prepareView = root.findViewById(R.id.prepare_view);
        layoutDetecting = root.findViewById(R.id.layout_detecting);
        layoutAnalyzing = root.findViewById(R.id.layout_analyzing);
        lottieView = root.findViewById(R.id.lottie_view);
    }
}
