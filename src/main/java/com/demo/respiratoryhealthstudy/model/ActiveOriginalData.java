package com.demo.respiratoryhealthstudy.model;

import java.util.HashMap;

/**
 * The records of the active measurement under way, by type, until they are uploaded together.
 */
public class ActiveOriginalData {
    private static final ActiveOriginalData INSTANCE = new ActiveOriginalData();
    private final HashMap<Integer, Object> activeMap = new HashMap<>();

    public static ActiveOriginalData getInstance() {
        return INSTANCE;
    }

    public synchronized void setActiveMap(int type, Object data) {
        activeMap.put(type, data);
    }

    public synchronized HashMap<Integer, Object> getActiveMapData() {
        return new HashMap<>(activeMap);
    }

    public synchronized void clearActiveMapData() {
        activeMap.clear();
    }
}
