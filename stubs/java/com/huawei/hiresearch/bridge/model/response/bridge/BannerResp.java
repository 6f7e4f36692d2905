package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;

/** Stand-in for the HiResearch SDK's banner response (not served): banners as articles. */
public class BannerResp extends HttpMessageResponse<ArticleInfos> {
    public BannerResp() {
    }

    public BannerResp(int statusCode, String code, String message, Boolean success) {
        super(statusCode, code, message, success);
    }
}
