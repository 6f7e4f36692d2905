/*
 * Looks up the login layout's bottom bar and login text once in the constructor; a missing id
 * leaves null.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.study.respiratory.R;

/**
 * Binding of layout/activity_login.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    public final LinearLayout llBottom;
    public final TextView tvLogin;

    public ActivityLoginBinding(View root) {
        super(root);
        llBottom = root.findViewById(R.id.ll_bottom);
        tvLogin = root.findViewById(R.id.tv_login);
    }
}
