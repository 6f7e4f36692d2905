package com.demo.respiratoryhealthstudy.homeview;

import com.demo.respiratoryhealthstudy.base.BaseView;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;
import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.response.bridge.QuestionnaireInfosResp;

/**
 * 主页面视图
 */
public interface MainView extends BaseView {

    /**
     * 显示问卷信息（数据获取成功）
     *
     * @param questionnaireInfos 问卷信息
     */
    void showQuestionnaires(QuestionnaireInfos questionnaireInfos);

    /**
     * 显示问卷信息（数据获取失败）
     *
     * @param resp 问卷信息
     */
    void showQuestionnaireError(QuestionnaireInfosResp resp);

    /**
     * 显示问卷数据失败
     *
     * @param message 异常信息
     */
    void showQuestionnaireListError(String message);

    /**
     * 显示上一次的算法报告
     *
     * @param algorithmResult 算法数据
     */
    void showLastAlgorithm(AlgorithmResult algorithmResult);

    /**
     * 显示上一次算法数据失败
     *
     * @param message 异常信息
     */
    void showLastAlgorithmFailure(String message);


    /**
     * 显示今天的算法报告
     *
     * @param algorithmResult 算法报告
     */
    void showTodayAlgorithm(AlgorithmResult algorithmResult);

    /**
     * 显示今天的算法数据失败
     *
     * @param message 异常信息
     */
    void showTodayAlgorithmError(String message);

    /**
     * 显示上一次的动作报告
     *
     * @param initiativeTestResult 动作数据
     */
    void showInitiativeData(InitiativeTestResult initiativeTestResult);

    /**
     * 显示上一次动作数据失败
     *
     * @param message 异常信息
     */
    void showLastAlgorithmError(String message);

    /**
     * 显示今日的呼吸率
     *
     * @param rateResult 呼吸率数据
     */
    void showRespRateToday(RespRateResult rateResult);

    /**
     * 显示今天的呼吸率数据失败
     *
     * @param message 异常信息
     */
    void showRespRateTodayError(String message);
}
