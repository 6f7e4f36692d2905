/*
 * Sets its layout in onCreate rather than in the constructor, so its views exist only once the
 * dialog is first shown; the ok button closes it.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.study.respiratory.R;

/**
 * Explains why an active measurement was judged high risk.
 */
public class ResultReasonDialog extends Dialog {
    public ResultReasonDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_result_reason);
        findViewById(R.id.btn_result_reason_ok).setOnClickListener(v -> dismiss());
    }
}
