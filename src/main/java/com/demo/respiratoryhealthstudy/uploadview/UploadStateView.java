package com.demo.respiratoryhealthstudy.uploadview;

/**
 * 问卷上传操作视图
 */
public interface UploadStateView {

    /**
     * 提交按钮是否可点击的状态
     *
     * @param isUpload true:可点击；false:不可点击
     */
    void setUploadEnabled(boolean isUpload);
}
