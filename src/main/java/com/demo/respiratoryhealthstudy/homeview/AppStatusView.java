package com.demo.respiratoryhealthstudy.homeview;

import com.demo.respiratoryhealthstudy.base.BaseView;

/**
 * 远程控制
 */
public interface AppStatusView extends BaseView {
    /**
     * 显示正常状态
     *
     * @param status 状态
     */
    void showAppStatus(int status);

    /**
     * 显示错误
     *
     * @param msg 错误信息
     */
    void showAppStatusError(String msg);

    /**
     * 显示远程控制错误
     *
     * @param code 错误码
     * @param msg 错误信息
     */
    void showAppStatusFailure(String code, String msg);
}
