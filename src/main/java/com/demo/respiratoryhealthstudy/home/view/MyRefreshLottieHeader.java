/*
 * Builds the header from a layout holding an animation and a text view. The refresh code feeds it
 * through setRefreshProgress, which moves the animation and updates the text together.
 */
package com.demo.respiratoryhealthstudy.home.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;
import com.study.respiratory.R;

/**
 * Pull-to-refresh header of the watch sync: the animation advances with the sync progress (0 to
 * 100) and the percentage is shown under it.
 */
public class MyRefreshLottieHeader extends SimpleComponent implements RefreshHeader {
    private final LottieAnimationView lottieView;
    private final TextView progressView;

    public MyRefreshLottieHeader(Context context) {
        super(context, null, 0);
        LayoutInflater.from(context).inflate(R.layout.refresh_header_lottie, this);
        lottieView = findViewById(R.id.lottie_refresh);
        progressView = findViewById(R.id.tv_refresh_progress);
    }

    public void setRefreshProgress(float progress) {
        // Caps at 100 and scales to the animation's 0 to 1 range, so 50 shows the middle frame.
        lottieView.setProgress(Math.min(progress, 100f) / 100f);
        // The percentage is cut to a whole number (42.7 shows 42), and no text appears until
        // progress rises above 0.
        progressView.setText(progress > 0 ? getContext().getString(R.string.refresh_progress, (int) progress) : "");
    }
}
