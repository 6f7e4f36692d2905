/*
 * Looks up the device list layout's RecyclerView once in the constructor; null if the id is
 * missing.
 */
package com.demo.respiratoryhealthstudy.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.study.respiratory.R;

/**
 * Binding of layout/activity_support_device_list.
 */
public class ActivitySupportDeviceListBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public ActivitySupportDeviceListBinding(View root) {
        super(root);
        recyclerView = root.findViewById(R.id.recycler_view);
    }
}
