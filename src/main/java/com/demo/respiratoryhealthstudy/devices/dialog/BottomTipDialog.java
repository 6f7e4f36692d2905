/*
 * Abstract dialog pinned to the bottom of the screen at full width. The constructor inflates
 * dialog_bottom_tip, fills in the title, message and confirm label, and wires both buttons.
 * Subclasses supply commit for confirm and may override onCancelClick, which by default only
 * dismisses.
 */
package com.demo.respiratoryhealthstudy.devices.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.study.respiratory.R;

/**
 * A tip at the bottom of the screen with a title, a message, a cancel and a confirm button;
 * confirm runs commit().
 */
public abstract class BottomTipDialog extends Dialog {
    public BottomTipDialog(Context context, String title, String message, String confirm, boolean cancelable) {
        super(context);
        setContentView(R.layout.dialog_bottom_tip);
        // cancelable decides whether the back key and outside touches close the dialog; the cancel
        // button works either way.
        setCancelable(cancelable);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        ((TextView) findViewById(R.id.tv_tip_title)).setText(title);
        ((TextView) findViewById(R.id.tv_tip_message)).setText(message);
        TextView confirmView = findViewById(R.id.btn_tip_confirm);
        confirmView.setText(confirm);
        // Confirm does not dismiss by itself; commit must call dismiss if the dialog should close.
        confirmView.setOnClickListener(v -> commit());
        findViewById(R.id.btn_tip_cancel).setOnClickListener(v -> onCancelClick());
    }

    public void onCancelClick() {
        dismiss();
    }

    public abstract void commit();
}
