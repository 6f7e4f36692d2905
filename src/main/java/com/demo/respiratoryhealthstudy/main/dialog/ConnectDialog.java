package com.demo.respiratoryhealthstudy.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.study.respiratory.R;

/**
 * A prompt about the watch connection with a cancel and a confirm button; confirm runs commit().
 */
public abstract class ConnectDialog extends Dialog {
    private final TextView messageView;
    private final TextView confirmView;

    public ConnectDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_connect);
        messageView = findViewById(R.id.tv_connect_message);
        confirmView = findViewById(R.id.btn_connect_confirm);
        findViewById(R.id.btn_connect_cancel).setOnClickListener(v -> dismiss());
        confirmView.setOnClickListener(v -> commit());
    }

    public abstract void commit();

    public void setMessage(String message) {
        messageView.setText(message);
    }

    /**
     * The text of the confirm button.
     */
    public void setConfirms(String confirm) {
        confirmView.setText(confirm);
    }
}
