/*
 * A manual timing check for the progress bar: pressing the start button runs a linear 15-second
 * animation, then the screen shows the wall-clock start and end times and the elapsed whole
 * seconds. The button is disabled on click and re-enabled in onAnimationEnd, so only one run can
 * be active at a time.
 */
package com.demo.respiratoryhealthstudy.measure;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.view.animation.LinearInterpolator;

import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityTest4HsBinding;
import com.misanix.common.log.LogUtils;
import com.study.respiratory.R;

public class TestForHSActivity extends ToolbarDataBindingActivity<ActivityTest4HsBinding> {
    @Override
    public void initView() {
        // Progress goes from 0 to 15000 over 15000 ms, so with the linear interpolator the value
        // rises by one unit per millisecond.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(binding.progressBar, "progress", 0, 15000);
        progressAnimator.setDuration(15000); // 设置动画持续时间为15秒
        progressAnimator.setInterpolator(new LinearInterpolator()); // 设置插值器为线性插值器
        progressAnimator.addListener(new Animator.AnimatorListener() {
            // These fields belong to the single listener instance, so each new run overwrites the
            // previous run's values.
            private long startTime, endTime;

            @Override
            public void onAnimationStart(Animator animation) {
                startTime = System.currentTimeMillis();
                LogUtils.e(tag, "onAnimationStart");
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                endTime = System.currentTimeMillis();
                LogUtils.e( tag, "onAnimationEnd");
                binding.startButton.setEnabled(true);
                // The long difference is cast to int before dividing by 1000, so the division
                // truncates; for example, 15040 ms becomes 15.
                binding.timeText.setText(String.format("开始时间：%d\n结束时间：%d\n计时：%d", startTime, endTime, (int) (endTime - startTime) / 1000));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Disabling the button first stops a second click from restarting the animation mid-run;
        // it is re-enabled only in onAnimationEnd.
        binding.startButton.setOnClickListener(v -> {
            // 禁用按钮
            binding.startButton.setEnabled(false);
            // 启动进度条动画
            progressAnimator.start();
        });
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected boolean isCustomLayout() {
        return false;
    }

    @Override
    protected String getToolbarTitle() {
        return "黑鲨手机测试";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_4_hs;
    }
}
