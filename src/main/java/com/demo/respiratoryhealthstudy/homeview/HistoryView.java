package com.demo.respiratoryhealthstudy.homeview;

import com.demo.respiratoryhealthstudy.base.BaseView;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;

import java.util.List;

/**
 * 历史数据
 */
public interface HistoryView extends BaseView {

    /**
     * 显示呼吸率查询错误
     *
     * @param errorInfo 错误信息
     */
    void showRespRateError(String errorInfo);

    /**
     * 显示呼吸率
     *
     * @param rateResult 呼吸率数据
     */
    void showRespRate(RespRateResult rateResult);

    /**
     * 显示主动测试数据
     *
     * @param initiativeTestResults 主动测试数据
     */
    void showInitiativeList(List<InitiativeTestResult> initiativeTestResults);

    /**
     * 主动测试数据查询失败
     *
     * @param errMsg 错误信息
     */
    void showInitiativeListError(String errMsg);

    /**
     * 显示算法结果
     *
     * @param algorithmResults 算法结果列表
     */
    void showAlgorithmList(List<AlgorithmResult> algorithmResults);

    /**
     * 显示算法结果查询失败
     *
     * @param errMsg 错误信息
     */
    void showAlgorithmListError(String errMsg);
}
