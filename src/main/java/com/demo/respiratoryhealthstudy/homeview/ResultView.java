package com.demo.respiratoryhealthstudy.homeview;

import com.demo.respiratoryhealthstudy.base.BaseView;
import com.demo.respiratoryhealthstudy.model.bean.db.AlgorithmResult;
import com.demo.respiratoryhealthstudy.model.bean.db.InitiativeTestResult;

import java.util.List;

/**
 * 结果显示
 */
public interface ResultView extends BaseView {

    /**
     * 显示动作数据
     *
     * @param testResults 动作数据列表
     */
    void showInitiativeResults(List<InitiativeTestResult> testResults);

    /**
     * 显示动作数据查询失败
     *
     * @param errorMsg 错误信息
     */
    void showInitiativeError(String errorMsg);

    /**
     * 显示算法结果数据
     *
     * @param resultList 算法结果列表
     */
    void showAlgorithmResults(List<AlgorithmResult> resultList);

    /**
     * 显示算法结果数据查询失败
     *
     * @param errorMsg 错误信息
     */
    void showAlgorithmError(String errorMsg);
}
