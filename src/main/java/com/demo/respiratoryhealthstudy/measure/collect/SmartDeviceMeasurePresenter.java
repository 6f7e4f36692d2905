package com.demo.respiratoryhealthstudy.measure.collect;

/**
 * Active measurement with a smart watch: the watch is told to measure first (collection), then
 * the screen's countdown starts (detection). When only the new cough result is missing (first
 * detection), nothing is collected.
 */
public class SmartDeviceMeasurePresenter extends PhoneMeasurePresenter {
    private boolean firstDetection;

    public void setFirstDetection(boolean firstDetection) {
        this.firstDetection = firstDetection;
    }

    @Override
    public void startCollect() {
        if (!firstDetection) {
            startCollectData();
        }
        view.onArithmeticStart();
    }

    @Override
    public void startDetection(int restartType) {
        onResume();
        onStateChanged(restartType);
    }
}
