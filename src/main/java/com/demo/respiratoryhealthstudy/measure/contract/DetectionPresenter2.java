package com.demo.respiratoryhealthstudy.measure.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;

/**
 * Records the breath sound with the phone's microphone.
 */
public abstract class DetectionPresenter2 extends BasePresenter<DetectionView2> {
    public abstract void startRecord();

    public abstract void stopRecord();

    public abstract void release();
}
