/*
 * Loads stored history for a HistoryView from three local result tables: algorithm results and
 * InitiativeTestResult rows over a time range, and one RespRateResult for a day. Each method hands
 * an anonymous IDataCallback to the table's singleton. The callback forwards either the data or
 * the throwable's message to the matching view method. No thread switching happens here, so the
 * view is called on whatever thread the database class uses for the callback.
 */
package com.demo.respiratoryhealthstudy.homepresenter;

import com.demo.respiratoryhealthstudy.homeview.QuestionnaireBasePresenter;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import java.util.List;

/**
 * 历史数据
 */
public class HistoryPresenter extends QuestionnaireBasePresenter {

    /**
     * startTime and endTime go unchanged to queryListShowByTime. AlgorithmResultDB decides their
     * units and whether the bounds are inclusive.
     */
    public void loadAlgorithmHistory(long startTime, long endTime) {
        AlgorithmResultDB.getInstance().queryListShowByTime(startTime, endTime,
                new IDataCallback<List<AlgorithmResult>>() {
                    @Override
                    public void onSuccess(List<AlgorithmResult> data) {
                        view.showAlgorithmList(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        view.showAlgorithmListError(e.getMessage());
                    }
                });
    }

    /**
     * Only a start time is passed, and queryOneDay answers with a single RespRateResult rather
     * than a list.
     */
    public void loadRespRateHistory(long startTime) {
        RespRateResultDB.getInstance().queryOneDay(startTime, new IDataCallback<RespRateResult>() {
            @Override
            public void onSuccess(RespRateResult data) {
                view.showRespRate(data);
            }

            @Override
            public void onFailure(Throwable e) {
                view.showRespRateError(e.getMessage());
            }
        });
    }

    /**
     * Same shape as loadAlgorithmHistory, but against InitiativeTestResultDB. A failure reaches
     * showInitiativeListError as the throwable's message, which may be null.
     */
    public void loadInitiativeHistory(long startTime, long endTime) {
        InitiativeTestResultDB.getInstance().queryListShowByTime(startTime, endTime,
                new IDataCallback<List<InitiativeTestResult>>() {
                    @Override
                    public void onSuccess(List<InitiativeTestResult> data) {
                        view.showInitiativeList(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        view.showInitiativeListError(e.getMessage());
                    }
                });
    }
}
