package com.huawei.hiresearch.bridge.model.response.consent;

import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;

import java.util.List;

/** Stand-in for the HiResearch SDK's consent list response (not served). */
public class InformedConsentResp extends HttpMessageResponse<List<InformedConsent>> {
}
