package com.huawei.hiresearch.common.model.metadata.schemas.enums;

/** Stand-in for the HiResearch SDK's body location (not served). */
public enum BodyLocation {
    LEFT_WRIST
}
