package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

/** Stand-in for the HiResearch SDK's respiratory risk level (not served). */
public enum RespiratoryRiskLevel {
    LOW, HIGH, UNKNOWN
}
