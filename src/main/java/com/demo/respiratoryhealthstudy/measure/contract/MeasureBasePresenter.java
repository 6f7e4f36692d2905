package com.demo.respiratoryhealthstudy.measure.contract;

import com.demo.respiratoryhealthstudy.base.BasePresenter;
import com.study.createrespiratoryalg.bean.AlgActiveInputDataBean;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter of the active measurement screen: what the screen asks of it, and the steps of a
 * measurement run that the collectors carry out.
 */
public abstract class MeasureBasePresenter extends BasePresenter<MeasureView> {
    private final CompositeDisposable timers = new CompositeDisposable();

    /** Keeps a timer of the run, so that stopTimers ends it. */
    public void addDisposable(Disposable disposable) {
        timers.add(disposable);
    }

    protected void stopTimers() {
        timers.clear();
    }

    public abstract void startCollect();

    public abstract void startDetection(int restartType);

    public abstract void startDefaultDetection();

    public abstract void stopDetection();

    public abstract void calculate(AlgActiveInputDataBean data);

    public abstract void processCollectedData();

    public abstract void stopArithmetic();

    public abstract void release();

    /** Makes the collector ready for a new run. */
    protected abstract void prepareView();

    public abstract void onActiveInputReady(AlgActiveInputDataBean inputDataBean);

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract void onStateChanged(int value);

    public abstract void requestSync();

    public abstract void resumeTimer();

    public abstract void startCollectData();

    public abstract void startRespiratorySync();
}
