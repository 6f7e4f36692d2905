package com.study.wearlink.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The feature ids of one health data request.
 */
public class HealthBean {
    private final List<Long> featureIds = new ArrayList<>();

    public void addFeatureId(long id) {
        featureIds.add(id);
    }

    @Override
    public String toString() {
        return "HealthBean{featureIds=" + featureIds + '}';
    }
}
