/*
 * Research metadata record CycleMeasureFeature, version 1. It holds the features of one
 * measurement as four lists of JSON strings: RR intervals, blood oxygen, breathing rate and
 * temperature. All four are set once by the constructor, and the class has no getters.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * The features of one cycle measurement, each entry a feature bean as JSON.
 */
@HiResearchMetadata(name = "CycleMeasureFeature", version = "1")
public class HiAlgorithmFeature extends HiResearchBaseMetadata {
    private List<String> rriFeatureArr;
    private List<String> spo2FeatureArr;
    private List<String> respRateFeatureArr;
    private List<String> tempFeatureArr;

    /**
     * The lists are stored as given, not copied, so later changes to them by the caller show up in
     * this record.
     */
    public HiAlgorithmFeature(List<String> rriFeatureArr, List<String> spo2FeatureArr, List<String> respRateFeatureArr, List<String> tempFeatureArr) {
        this.rriFeatureArr = rriFeatureArr;
        this.spo2FeatureArr = spo2FeatureArr;
        this.respRateFeatureArr = respRateFeatureArr;
        this.tempFeatureArr = tempFeatureArr;
    }
}
