package com.demo.respiratoryhealthstudy.uploadview;

import com.demo.respiratoryhealthstudy.base.BaseView;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;

/**
 * 上传相关视图接口
 */
public interface UploadView extends BaseView {
    /**
     * 上传结果更新
     *
     * @param resultResp 上传结果响应
     */
    void showUploadResult(DataUploadResultResp resultResp);

    /**
     * 上传错误
     *
     * @param msg 上传错误
     */
    void showUploadError(String msg);

    /**
     * 上传成功
     */
    void showUploadSuccess();
}
