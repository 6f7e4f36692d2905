/*
 * Hand-made binding that looks up each widget of its layout once, by id, in the constructor, so
 * screens use final fields; a field is null if the layout lacks that id.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.study.respiratory.R;

/**
 * Binding of layout/activity_alg_result3.
 */
public class ActivityAlgResult3Binding extends ViewDataBinding {
    /**
     * homeButton and resultCard are typed as plain View, so only View methods are available
     * without a cast.
     */
    public final View homeButton;
    public final View resultCard;
    public final TextView levelText;
    public final ImageView levelImage;
    public final TextView explainText;
    public final TextView timeText;

    public ActivityAlgResult3Binding(View root) {
        super(root);
        homeButton = root.findViewById(R.id.home_button);
        resultCard = root.findViewById(R.id.result_card);
        levelText = root.findViewById(R.id.level_text);
        levelImage = root.findViewById(R.id.level_image);
        explainText = root.findViewById(R.id.explain_text);
        timeText = root.findViewById(R.id.time_text);
    }
}
