/*
 * Loads lists of stored results for a ResultView within a time range: initiative test results and
 * algorithm results, each read from its own table singleton. Both methods pass an anonymous
 * IDataCallback that forwards the list or the error message unchanged to the paired view method.
 */
package com.demo.respiratoryhealthstudy.homepresenter;

import com.demo.respiratoryhealthstudy.homeview.ResultBasePresenter;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;

import java.util.List;

/**
 * 结果显示
 */
public class ResultListPresenter extends ResultBasePresenter {

    /**
     * Calls queryListByTime, not the queryListShowByTime that HistoryPresenter uses on the same
     * table. Changing the query used by one screen therefore leaves the other screen as it is.
     */
    public void loadInitiativeResults(long startTime, long endTime) {
        InitiativeTestResultDB.getInstance().queryListByTime(startTime, endTime,
                new IDataCallback<List<InitiativeTestResult>>() {
                    @Override
                    public void onSuccess(List<InitiativeTestResult> data) {
                        view.showInitiativeResults(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        view.showInitiativeError(e.getMessage());
                    }
                });
    }

    /**
     * The range arguments pass through untouched. A failure reaches showAlgorithmError as the
     * throwable's message, which may be null.
     */
    public void loadAlgorithmResults(long startTime, long endTime) {
        AlgorithmResultDB.getInstance().queryListByTime(startTime, endTime,
                new IDataCallback<List<AlgorithmResult>>() {
                    @Override
                    public void onSuccess(List<AlgorithmResult> data) {
                        view.showAlgorithmResults(data);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        view.showAlgorithmError(e.getMessage());
                    }
                });
    }
}
