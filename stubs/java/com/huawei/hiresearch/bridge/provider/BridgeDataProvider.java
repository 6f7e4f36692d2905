package com.huawei.hiresearch.bridge.provider;

import com.huawei.hiresearch.StandInCloud;
import com.huawei.hiresearch.bridge.model.response.dataupload.DataUploadResultResp;
import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

import io.reactivex.Observable;

/**
 * Stand-in for the HiResearch SDK's metadata upload (not served): each upload is kept by
 * StandInCloud under its metadata name and version. The callers pass null as the second argument,
 * which is not used.
 */
public class BridgeDataProvider {
    public Observable<DataUploadResultResp> upload(List<? extends HiResearchBaseMetadata> data, Object unused) {
        return StandInCloud.upload(data.isEmpty() ? "Empty" : kindOf(data.get(0)), data, false);
    }

    public Observable<DataUploadResultResp> upload(HiResearchBaseMetadata data, Object unused) {
        return StandInCloud.upload(kindOf(data), data, false);
    }

    /** The files that data's String fields name are kept beside it; the flag is not used. */
    public Observable<DataUploadResultResp> uploadWithAttachment(HiResearchBaseMetadata data, Object unused,
                                                                 boolean flag) {
        return StandInCloud.upload(kindOf(data), data, true);
    }

    private static String kindOf(HiResearchBaseMetadata data) {
        HiResearchMetadata schema = data.getClass().getAnnotation(HiResearchMetadata.class);
        return schema == null ? data.getClass().getSimpleName() : schema.name() + "_v" + schema.version();
    }
}
