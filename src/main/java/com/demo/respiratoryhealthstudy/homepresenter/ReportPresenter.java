/*
 * Feeds the home screen's MainView from two sources: unfilled questionnaires from the research
 * SDK, and local tables holding the last and today's algorithm result, an initiative test result
 * and today's breathing-rate result. The questionnaire path first makes sure a research manager
 * exists for the project, then subscribes to the provider's stream. The local paths hand
 * IDataCallback instances to the table singletons, and those callbacks check view for null before
 * using it. The load methods share no state with one another.
 */
package com.demo.respiratoryhealthstudy.homepresenter;

import com.demo.respiratoryhealthstudy.homeview.ReportBasePresenter;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.demo.respiratoryhealthstudy.model.db.AlgorithmResultDB;
import com.demo.respiratoryhealthstudy.model.db.InitiativeTestResultDB;
import com.demo.respiratoryhealthstudy.model.db.RespRateResultDB;
import com.demo.respiratoryhealthstudy.model.interfaces.IDataCallback;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.research.ResearchManager2;
import com.huawei.hiresearch.research.config.ResearchConfig;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;
import com.misanix.common.utils.Utils;

/**
 * 首页报告
 */
public class ReportPresenter extends ReportBasePresenter {

    /**
     * 研究项目未初始化时进行初始化
     */
    private void ensureResearchManager(String projectCode) {
        // The manager is set up again when the global instance is missing or has no entry for this
        // project code. In both cases init runs, and a new ResearchConfig for the code is added.
        if (ResearchManager2.getInstance() == null ||
                ResearchManager2.getInstance().getResearchManager(projectCode) == null) {
            // Utils.getApp supplies the application object that init needs.
            ResearchManager2.init(Utils.getApp());
            ResearchManager2.getInstance().addStudyProject(
                    new ResearchConfig(projectCode));
        }
    }

    public void loadQuestionnaires() {
        // Runs before the getInstance(URLS.PROJECT_CODE) call below, so a project for this code
        // has been added by then.
        ensureResearchManager(URLS.PROJECT_CODE);
        // No subscribeOn is set, so the source stream decides which thread the response and the
        // error arrive on.
        addSubscription(ResearchManager2.getInstance(URLS.PROJECT_CODE)
                .getQuestionnaireProvider()
                .getUnfilledQuestionnaires()
                .subscribe(resp -> {
                    // resp.getData() is turned into JSON with fastjson only for this log line.
                    // This happens on every response, failed ones included.
                    LogUtils.i(TAG, "getAllQuestionnaires: " + com.alibaba.fastjson.JSON.toJSONString(resp.getData()));
                    if (view == null) {
                        return;
                    }
                    // A failed response goes whole to showQuestionnaireError, so the view can read
                    // its fields. A thrown error instead reaches showQuestionnaireListError as a
                    // message string.
                    if (resp.getSuccess()) {
                        view.showQuestionnaires(resp.getData());
                    } else {
                        view.showQuestionnaireError(resp);
                    }
                }, e -> view.showQuestionnaireListError(e.getMessage())));
    }

    /**
     * 首页显示最后的算法
     */
    public void loadLastAlgorithm() {
        // The view may be gone when the callback fires: the screen closed while the query ran.
        AlgorithmResultDB.getInstance().asyncGetLastData(new IDataCallback<AlgorithmResult>() {

            @Override
            public void onSuccess(AlgorithmResult data) {
                if (view != null) {
                    view.showLastAlgorithm(data);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (view != null) {
                    view.showLastAlgorithmFailure(e.getMessage());
                }
            }
        });
    }

    public void loadTodayAlgorithm() {
        // queryToDayData takes no time argument. loadRespRateToday, by contrast, works out its own
        // day start and passes it in.
        AlgorithmResultDB.getInstance().queryToDayData(new IDataCallback<AlgorithmResult>() {

            @Override
            public void onSuccess(AlgorithmResult data) {
                if (view != null) {
                    view.showTodayAlgorithm(data);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (view != null) {
                    view.showTodayAlgorithmError(e.getMessage());
                }
            }
        });
    }

    public void loadInitiativeData() {
        // Uses the no-argument queryDataByTime. TrendPresenter calls the overload that takes a
        // start and an end time.
        InitiativeTestResultDB.getInstance().queryDataByTime(new IDataCallback<InitiativeTestResult>() {
            @Override
            public void onSuccess(InitiativeTestResult data) {
                if (view != null) {
                    view.showInitiativeData(data);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (view != null) {
                    view.showLastAlgorithmError(e.getMessage());
                }
            }
        });
    }

    public void loadRespRateToday() {
        // The bound comes from the device clock: getDailyStartTime turns the current millis into
        // the day's start value, and that single value is the only bound passed to queryOneDay.
        long startTime = TimeUtils.getDailyStartTime(System.currentTimeMillis());
        RespRateResultDB.getInstance().queryOneDay(startTime, new IDataCallback<RespRateResult>() {
            @Override
            public void onSuccess(RespRateResult data) {
                if (view != null) {
                    view.showRespRateToday(data);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                if (view != null) {
                    view.showRespRateTodayError(e.getMessage());
                }
            }
        });
    }
}
