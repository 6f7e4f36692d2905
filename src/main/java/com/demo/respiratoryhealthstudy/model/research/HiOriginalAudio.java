package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * A breathing audio recording from the watch, uploaded with the file as attachment.
 */
@HiResearchMetadata(name = "OriginalAudio", version = "1")
public class HiOriginalAudio extends HiResearchBaseMetadata {
    /**
     * Path of the audio file, sent as the attachment.
     */
    private String audio;

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
