/*
 * Supplies a TrendView with trend data for a start and end time, read from three local tables. The
 * algorithm and initiative trends each come back as a single result object, and the breathing-rate
 * trend as a list. Each method wraps its view calls in an anonymous IDataCallback handed to the
 * table's singleton. Nothing is cached, so every call queries again.
 */
package com.demo.respiratoryhealthstudy.homepresenter;

import com.demo.respiratoryhealthstudy.homeview.TrendBasePresenter;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import java.util.List;

/**
 * 异常趋势
 */
public class TrendPresenter extends TrendBasePresenter {

    public void loadAlgorithmTrend(long startTime, long endTime) {
        // queryOneDayByTime is given a full start-and-end range but returns a single
        // AlgorithmResult.
        AlgorithmResultDB.getInstance().queryOneDayByTime(startTime, endTime,
                new IDataCallback<AlgorithmResult>() {
                    @Override
                    public void onSuccess(AlgorithmResult data) {
                        view.showAlgorithmTrend(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        view.showAlgorithmTrendError(e.getMessage());
                    }
                });
    }

    public void loadInitiativeTrend(long startTime, long endTime) {
        // The two-argument overload of queryDataByTime. Its failure callback has an empty body, so
        // on an error the view receives no call at all.
        InitiativeTestResultDB.getInstance().queryDataByTime(startTime,
                endTime, new IDataCallback<InitiativeTestResult>() {
                    @Override
                    public void onSuccess(InitiativeTestResult data) {
                        view.showInitiativeTrend(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                    }
                });
    }

    public void loadRespRateTrend(long startTime, long endTime) {
        // This is the one trend method that yields a list, which matches the List parameter of
        // showRespRateTrend.
        RespRateResultDB.getInstance().queryDataByTime(startTime,
                endTime, new IDataCallback<List<RespRateResult>>() {
                    @Override
                    public void onSuccess(List<RespRateResult> data) {
                        view.showRespRateTrend(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        view.showRespRateTrendError(e.getMessage());
                    }
                });
    }
}
