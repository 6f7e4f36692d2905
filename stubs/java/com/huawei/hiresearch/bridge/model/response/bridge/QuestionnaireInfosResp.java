package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;

/** Stand-in for the HiResearch SDK's questionnaire list response (not served). */
public class QuestionnaireInfosResp extends HttpMessageResponse<QuestionnaireInfos> {
}
