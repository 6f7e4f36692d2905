package com.demo.respiratoryhealthstudy.homeview;

import com.demo.respiratoryhealthstudy.base.BaseView;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;
import com.demo.respiratoryhealthstudy.model.bean.db.RespRateResult;

import java.util.List;

/**
 * 异常趋势
 */
public interface TrendView extends BaseView {
    /**
     * 显示呼吸率趋势
     *
     * @param respRateResults 呼吸率趋势数据
     */
    void showRespRateTrend(List<RespRateResult> respRateResults);

    /**
     * 显示呼吸率趋势查询错误
     *
     * @param errorInfo 错误信息
     */
    void showRespRateTrendError(String errorInfo);

    /**
     * 显示动作趋势
     *
     * @param testResult 动作趋势数据
     */
    void showInitiativeTrend(InitiativeTestResult testResult);

    /**
     * 显示算法趋势
     *
     * @param algorithmResult 算法趋势数据
     */
    void showAlgorithmTrend(AlgorithmResult algorithmResult);

    /**
     * 显示算法趋势数据查询错误
     *
     * @param errorInfo 错误信息
     */
    void showAlgorithmTrendError(String errorInfo);

}
