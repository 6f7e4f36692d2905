package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ArticleInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;

/** Stand-in for the HiResearch SDK's article page response (not served). */
public class ArticleInfoResp extends HttpMessageResponse<ArticleInfos> {
}
