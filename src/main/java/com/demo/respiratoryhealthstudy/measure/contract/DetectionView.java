package com.demo.respiratoryhealthstudy.measure.contract;

import com.demo.respiratoryhealthstudy.base.BaseView;
import com.study.wearlink.model.result.ActiveResultBean;

/**
 * The linked physiological measurement, whose result the watch computes.
 */
public interface DetectionView extends BaseView {
    void onPrepareCountdownFinish();

    void updateRemainingTime(int seconds);

    void onDetectionCountdownFinish();

    void onNextTip();

    void showCountdown(int seconds);

    /** Shows the level once the measuring countdown has run out. */
    void showResultDelayed(int result);

    void onArithmeticFinish(ActiveResultBean resultBean);

    /** Shows the level at once. */
    void onResultReady(int result, boolean isSmartDevice);

    void onModeChanged(boolean isSmartDevice);
}
