/*
 * Research metadata record PhoneNumber, version 1, carrying one string.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

/**
 * The phone number the user bound.
 */
@HiResearchMetadata(name = "PhoneNumber", version = "1")
public class HiPhoneNumber extends HiResearchBaseMetadata {
    /**
     * Stays null until setPhone is called.
     */
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
