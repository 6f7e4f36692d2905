/*
 * Builds a full-width dialog pinned to the bottom of the screen from the custom_dialog layout,
 * with a message line and cancel and commit buttons. The constructor inflates and wires
 * everything, so setMessage and setConfirms work at any point after it. Either button finishes the
 * host Activity and then dismisses the dialog; commit first hands off to MarketLauncher, which
 * opens the study app or falls back to a store or browser page. show and dismiss only add a log
 * line after the base behavior.
 */
package com.study.announce;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.misanix.common.log.LogUtils;
import com.study.announce.market.MarketLauncher;
import com.study.respiratory.R;

public class AnnounceDialog extends AppCompatDialog implements View.OnClickListener {
    private View contentView;
    /**
     * Must be an Activity: onClick casts it and finishes it, so any other Context fails with
     * ClassCastException on the first button tap.
     */
    private Context context;

    public AnnounceDialog(Context context) {
        super(context);
        this.context = context;
        setupViews();
    }

    private void setupViews() {
        contentView = LayoutInflater.from(context).inflate(R.layout.custom_dialog, null);
        setContentView(contentView);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setAttributes(params);
        // With both cancel paths off, back presses and outside taps leave the dialog open, so only
        // the two buttons close it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The view was inflated with no parent and so had no layout params; setContentView
        // attached it, which is why they can be read here.
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        contentParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        contentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        contentView.setLayoutParams(contentParams);
        contentView.findViewById(R.id.cancel).setOnClickListener(this);
        contentView.findViewById(R.id.commit).setOnClickListener(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        LogUtils.codeLocation("AnnounceDialog Dismiss");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Activity activity = ((Activity) context);
        if (id == R.id.cancel) {
            activity.finish();
            dismiss();
        } else if (id == R.id.commit) {
            MarketLauncher.openHiResearch(context);
            activity.finish();
            dismiss();
        }
    }

    public void setConfirms(String str) {
        TextView tv = contentView.findViewById(R.id.commit);
        tv.setText(str);
    }

    public void setMessage(String str) {
        TextView tv = contentView.findViewById(R.id.message);
        tv.setText(str);
    }

    @Override
    public void show() {
        super.show();
        LogUtils.codeLocation("AnnounceDialog show");
    }
}
