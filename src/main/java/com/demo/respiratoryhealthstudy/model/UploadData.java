package com.demo.respiratoryhealthstudy.model;

import java.util.HashMap;

/**
 * The data synced from the watch that waits for upload, keyed by type: one map for Parse and one
 * for the research cloud.
 */
public class UploadData {
    private static final UploadData INSTANCE = new UploadData();
    private final HashMap<Integer, Object> pMapData = new HashMap<>();
    private final HashMap<Integer, Object> mapData = new HashMap<>();

    public static UploadData getInstance() {
        return INSTANCE;
    }

    public HashMap<Integer, Object> getPMapData() {
        return pMapData;
    }

    public HashMap<Integer, Object> getMapData() {
        return mapData;
    }

    public void clearPMapData() {
        pMapData.clear();
    }

    public void clearHiMapData() {
        mapData.clear();
    }
}
