package com.demo.respiratoryhealthstudy.measure.contract;

/**
 * The linked (phone and watch) breath recording screen.
 */
public interface CollectView {
    void onFinishRequested(boolean success);

    void onMeasureDone();
}
