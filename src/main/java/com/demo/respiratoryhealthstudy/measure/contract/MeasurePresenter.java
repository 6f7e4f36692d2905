package com.demo.respiratoryhealthstudy.measure.contract;

import com.demo.respiratoryhealthstudy.measure.helper.ActiveLogWriter;

/**
 * Presenter of the linked breath recording screen.
 */
public interface MeasurePresenter {
    void attachView(CollectView view);

    void setLogger(ActiveLogWriter logger);

    /** Stops the recording; userInitiated when the user left the screen. */
    void cancel(boolean userInitiated);

    void release();
}
