/*
 * Looks up the connect fragment's opening and hint texts and its loading view once in the
 * constructor; a missing id leaves null.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.study.respiratory.R;

/**
 * Binding of layout/fragment_smart_device_connect.
 */
public class FragmentSmartDeviceConnectBinding extends ViewDataBinding {
    public final TextView tvOpening;
    public final TextView tvHint;
    public final View ivLoading;

    public FragmentSmartDeviceConnectBinding(View root) {
        super(root);
        tvOpening = root.findViewById(R.id.tv_opening);
        tvHint = root.findViewById(R.id.tv_hint);
        ivLoading = root.findViewById(R.id.iv_loading);
    }
}
