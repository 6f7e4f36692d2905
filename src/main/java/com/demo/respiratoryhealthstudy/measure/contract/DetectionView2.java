package com.demo.respiratoryhealthstudy.measure.contract;

import com.demo.respiratoryhealthstudy.base.BaseView;

/**
 * The phone's breath recording screen.
 */
public interface DetectionView2 extends BaseView {
    void onRecordStarted(String pcmPath);

    void onRecordFailed();

    void onMicBusy();

    /** The peak amplitude of the latest block of samples. */
    void onVoiceData(short amplitude);
}
