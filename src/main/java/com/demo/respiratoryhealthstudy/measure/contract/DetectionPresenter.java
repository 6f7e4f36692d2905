/*
 * Declares the two steps a linked physiological measurement presenter must supply, start and
 * release, for a DetectionView.
 */
package com.demo.respiratoryhealthstudy.measure.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

/**
 * Runs the linked physiological measurement.
 */
public abstract class DetectionPresenter extends BasePresenter<DetectionView> {
    public abstract void start();

    public abstract void release();
}
