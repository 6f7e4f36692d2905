package com.demo.respiratoryhealthstudy.measure.contract;

import com.demo.respiratoryhealthstudy.base.BaseView;
import com.study.createrespiratoryalg.bean.AlgActiveInputDataBean;
import com.study.createrespiratoryalg.bean.AlgActiveOutputBean;

/**
 * The active measurement screen. The collector's calls (show..., calc...) are the screen's own
 * steps under the names the collector uses.
 */
public interface MeasureView extends BaseView {
    void onDetectionStart();

    void onPrepareCountdownStart();

    void onPrepareCountdownSecond();

    void onPrepareCountdownFinish();

    void onCountdownTick();

    void onNextKnowledge();

    void onCollectFinish();

    void onArithmeticStart();

    void onArithmeticStop();

    void onArithmeticFinish(AlgActiveOutputBean bean);

    void onMeasureFail(int code, Object data);

    void onResultReady(AlgActiveInputDataBean bean);

    void onSyncFailed(AlgActiveInputDataBean data);

    void onWearSyncSuccess(AlgActiveInputDataBean data);

    /** Tick 0: the 3 s preparation begins. */
    default void showStop() {
        onPrepareCountdownStart();
    }

    /** Ticks 1 and 2 of the preparation. */
    default void showStart() {
        onPrepareCountdownSecond();
    }

    /** Tick 3: the preparation ends and the watch measures for 60 s. */
    default void showSyncing() {
        onPrepareCountdownSecond();
        onPrepareCountdownFinish();
    }

    /** One second of the 60 s measurement. */
    default void resetView() {
        onCountdownTick();
    }

    default void updateCountdownStep() {
        onNextKnowledge();
    }

    default void showCountdownEnd() {
        onCountdownTick();
    }

    default void showResume() {
        onDetectionStart();
    }

    default void showState(int code, Object data) {
        onMeasureFail(code, data);
    }

    default void showAlgResult(AlgActiveOutputBean bean) {
        onArithmeticFinish(bean);
    }

    /** The watch data of a first run, still without the cough result. */
    default void calcInitial(AlgActiveInputDataBean bean) {
        onResultReady(bean);
    }

    /** The watch data of a rerun, with the cough result kept from the first run when there is one. */
    default void calcRetest(AlgActiveInputDataBean bean) {
        onWearSyncSuccess(bean);
    }

    /** The watch data kept from a run whose cough result failed, to be joined with a new recording. */
    default void setCoughBuffer(AlgActiveInputDataBean bean) {
        onResultReady(bean);
    }
}
