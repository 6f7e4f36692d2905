/*
 * Looks up the consent layout's product-improvement check box, the agree and disagree texts and
 * the privacy text once in the constructor; a missing id leaves null.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.study.respiratory.R;

/**
 * Binding of layout/activity_sign_contract.
 */
public class ActivitySignContractBinding extends ViewDataBinding {
    public final CheckBox cbProductImprove;
    public final TextView tvDisagree;
    public final TextView tvAgree;
    public final TextView tvPrivacyContent;

    public ActivitySignContractBinding(View root) {
        super(root);
        cbProductImprove = root.findViewById(R.id.cb_product_improve);
        tvDisagree = root.findViewById(R.id.tv_disagree);
        tvAgree = root.findViewById(R.id.tv_agree);
        tvPrivacyContent = root.findViewById(R.id.tv_privacy_content);
    }
}
