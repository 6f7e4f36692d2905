package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;

/** Stand-in for the HiResearch SDK's upload response (not served): data is the path of the kept JSON file. */
public class DataUploadResultResp extends HttpMessageResponse<String> {
}
